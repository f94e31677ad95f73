/*
 * Watches the password field on LoginActivity and mirrors AccountTextWatcher: it sets mCanClickF
 * and styles the login button, which becomes active only when both watchers' flags are true.
 */
package com.brirero.wxshop.activity.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.brirero.wxshop.R;

final class PasswordTextWatcher implements TextWatcher {
	private LoginActivity activity;

	PasswordTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Requires at least six characters. "12345" leaves mCanClickF false with the default
		// style. "123456" sets it and, if the account field is non-empty (mCanClickS), switches to
		// login_register_selector with #FF6B01 text.
		if (s.length() > 5) {
			this.activity.mCanClickF = true;
			if (this.activity.mCanClickS) {
				this.activity.mLoginBtn
						.setBackgroundResource(R.drawable.login_register_selector);
				this.activity.mBtnText.setTextColor(Color.parseColor("#FF6B01"));
			} else {
				this.activity.mLoginBtn
						.setBackgroundResource(R.drawable.round_btn_selector);
				this.activity.mBtnText.setTextColor(Color.parseColor("#FFFFFF"));
			}
		} else {
			this.activity.mCanClickF = false;
			this.activity.mLoginBtn
					.setBackgroundResource(R.drawable.round_btn_selector);
			this.activity.mBtnText.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}
}
