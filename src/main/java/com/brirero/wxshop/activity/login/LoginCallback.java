/*
 * Handles the response of LoginActivity's login request. On code 200 it resets message flags on an
 * account switch, stores the identity, starts LoginPushTask to enable push and record the uid,
 * saves the token on the application and finishes the activity. Any other code only shows the
 * server's message, and a failure shows a fixed toast.
 */
package com.brirero.wxshop.activity.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.bean.Token;

import java.util.Date;

import org.springframework.util.StringUtils;

final class LoginCallback implements HttpCallback {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		LoginTokenRequestBean login = (LoginTokenRequestBean) result;
		// The loading dialog is closed before the code is checked, so it goes away for every
		// response.
		this.activity.dismissLoadingDialog(this.activity.getActivity());
		if (login.getCode() == 200) {
			WxshopApp app = (WxshopApp) this.activity.getApplicationContext();
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this.activity.getActivity());

			// Comparing with the uid stored by the previous login detects an account switch; the
			// empty default means a first login also counts as a switch and resets the message
			// flags.
			String oldUid = sp.getString("uid", "");
			if (!oldUid.equals(login.getResult().getuId())) {
				CommonUtils.resetMessageFlags(this.activity.getActivity());
			}

			if (!StringUtils.isEmpty(login.getResult().getIdentity())) {
				sp.edit()
						.putString("userIdentity",
								login.getResult().getIdentity()).apply();
			}
			// This method never writes the uid; LoginPushTask saves it on its background thread,
			// after enabling push.
			new LoginPushTask(this, sp, login).execute(new Integer[0]);
			app.setToken(new Token(login.getResult().getToken(),
					new Date()));
			this.activity.finish();
		} else {
			Toast.makeText(this.activity.getBaseContext(),
					login.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		this.activity.dismissLoadingDialog(this.activity.getActivity());
		if (error == null) {
			Toast.makeText(this.activity.getBaseContext(), "登录失败，请稍后再试",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getBaseContext(), "登录失败，请稍后再试",
					Toast.LENGTH_LONG).show();
		}
	}
}
