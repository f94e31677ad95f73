/*
 * Handles the response of the phone-code login posted by
 * PhoneVerificationOrRegisterActivity.loginRequest. It first undoes the button disabling that
 * loginRequest applied. On code 200 it records the identity, starts PhoneLoginPushTask, stores the
 * token and finishes the activity. Code 303 shows the message and hands over to
 * LoginRedirect.loginFromActivity, and other codes and failures only show a toast.
 */
package com.brirero.wxshop.activity.login;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.R;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.Date;

import org.springframework.util.StringUtils;

final class PhoneLoginCallback implements HttpCallback {
	final PhoneVerificationOrRegisterActivity activity;

	PhoneLoginCallback(PhoneVerificationOrRegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSuccess(Object result) {
		LoginTokenRequestBean login = (LoginTokenRequestBean) result;
		// A null result skips the button restore below and only shows a toast.
		if(login != null){
			// Clickability and the active style come back before the code is checked, so every
			// non-null response lets the user tap again.
			this.activity.mLogin.setClickable(true);
			this.activity.mLogin.setBackgroundResource(R.drawable.login_register_selector);
			this.activity.mLoginText.setTextColor(Color.parseColor("#FF6B01"));
			if (login.getCode() == 200) {
				WxshopApp app = (WxshopApp) this.activity.getApplicationContext();
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(this.activity.getActivity());

				// Same account-switch test as LoginCallback: a different or first-time uid resets
				// the message flags, and PhoneLoginPushTask writes the new uid later.
				String oldUid = sp.getString("uid", "");
				if (!oldUid.equals(login.getResult().getuId())) {
					CommonUtils.resetMessageFlags(this.activity.getActivity());
				}

				if (!StringUtils.isEmpty(login.getResult().getIdentity())) {
					sp.edit()
					.putString("userIdentity",
							login.getResult().getIdentity()).apply();
				}
				new PhoneLoginPushTask(this, sp, login).execute(new Integer[0]);
				app.setToken(new Token(login.getResult().getToken(),
						new Date()));
				this.activity.finish();
			} else if (login.getCode() == 303) {
				Toast.makeText(this.activity.getActivity(), login.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(this.activity.getActivity());
			}else {
				Toast.makeText(this.activity.getActivity(), login.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this.activity.getActivity(),"登录失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		// On failure the button is restored the same way before the toast.
		this.activity.mLogin.setClickable(true);
		this.activity.mLogin.setBackgroundResource(R.drawable.login_register_selector);
		this.activity.mLoginText.setTextColor(Color.parseColor("#FF6B01"));
		if (error == null) {
			Toast.makeText(this.activity.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
		}
	}
}
