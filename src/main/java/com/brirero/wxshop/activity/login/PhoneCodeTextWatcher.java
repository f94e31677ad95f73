/*
 * Watches the SMS code field on PhoneVerificationOrRegisterActivity and styles its login button
 * from that field alone; the phone number and captcha are checked only when the user taps.
 */
package com.brirero.wxshop.activity.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.brirero.wxshop.R;

final class PhoneCodeTextWatcher implements TextWatcher {
	private PhoneVerificationOrRegisterActivity activity;
	
	PhoneCodeTextWatcher(PhoneVerificationOrRegisterActivity activity) {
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
		// Six or more characters give the active style, and five or fewer restore
		// round_btn_selector with white text. Only the look changes here; clickability is handled
		// by loginRequest and the callbacks.
		if (s.length() > 5) {
			this.activity.mLogin
					.setBackgroundResource(R.drawable.login_register_selector);
			this.activity.mLoginText.setTextColor(Color.parseColor("#FF6B01"));
		} else {
			this.activity.mLogin.setBackgroundResource(R.drawable.round_btn_selector);
			this.activity.mLoginText.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}
}
