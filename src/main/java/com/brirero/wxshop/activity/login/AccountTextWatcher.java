/*
 * Watches the account field on LoginActivity and, together with PasswordTextWatcher, decides the
 * login button's look through the two shared flags mCanClickS and mCanClickF.
 */
package com.brirero.wxshop.activity.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.brirero.wxshop.R;

final class AccountTextWatcher implements TextWatcher {
	private LoginActivity activity;

	AccountTextWatcher(LoginActivity activity) {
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
		// Any non-empty account sets mCanClickS, but the active style (login_register_selector,
		// #FF6B01 text) appears only if the password watcher has already set mCanClickF; otherwise
		// the default style stays.
		if (s.length() > 0) {
			this.activity.mCanClickS = true;
			if (this.activity.mCanClickF) {
				this.activity.mLoginBtn
						.setBackgroundResource(R.drawable.login_register_selector);
				this.activity.mBtnText.setTextColor(Color.parseColor("#FF6B01"));
			} else {
				this.activity.mLoginBtn
						.setBackgroundResource(R.drawable.round_btn_selector);
				this.activity.mBtnText.setTextColor(Color.parseColor("#FFFFFF"));
			}
		} else {
			// Emptying the field always restores round_btn_selector with white text, whatever the
			// password state.
			this.activity.mLoginBtn
					.setBackgroundResource(R.drawable.round_btn_selector);
			this.activity.mBtnText.setTextColor(Color.parseColor("#FFFFFF"));
			this.activity.mCanClickS = false;
		}
	}
}
