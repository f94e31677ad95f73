/*
 * Handles the response of the WeChat-based login. On code 200 it resets message flags on an
 * account switch, saves the uid and identity, starts PushAliasTask and stores the token, and on
 * any other code or a failure it shows a toast. In every case it dismisses LoginActivity's loading
 * dialog and finishes LoginActivity. loginActivity serves the dialog, the application and finish,
 * while activity provides the context for preferences and PushAliasTask.
 */
package com.brirero.wxshop.activity.login;

import android.app.Activity;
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

final class WxLoginCallback implements HttpCallback {
	private LoginActivity loginActivity;
	final Activity activity;

	WxLoginCallback(LoginActivity loginActivity, Activity activity) {
		this.loginActivity = loginActivity;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		LoginTokenRequestBean bean = (LoginTokenRequestBean) result;
		this.loginActivity.dismissLoadingDialog(this.loginActivity
				.getActivity());
		WxshopApp app = (WxshopApp) this.loginActivity.getApplicationContext();

		if (bean.getCode() == 200) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this.activity);
			// The old uid must be read before the commit below overwrites it; in the opposite
			// order the switch test would always see the new uid and never reset the flags.
			String oldUid = sp.getString("uid", "");
			if (!oldUid.equals(bean.getResult().getuId())) {
				CommonUtils.resetMessageFlags(this.activity);
			}

			// commit() writes synchronously, so the uid is persisted before PushAliasTask starts;
			// that task never stores it itself.
			sp.edit().putString("uid", bean.getResult().getuId()).commit();
			if (!StringUtils.isEmpty(bean.getResult().getIdentity())) {
				sp.edit()
						.putString("userIdentity",
								bean.getResult().getIdentity()).apply();
			}
			new PushAliasTask(this, bean).execute(new Integer[0]);
			app.setToken(new Token(bean.getResult().getToken(),
					new Date()));
		} else {
			Toast.makeText(this.loginActivity.getBaseContext(),
					bean.getMsg(), Toast.LENGTH_LONG).show();
		}

		// Unlike LoginCallback, this finishes the activity even on a non-200 code; the error toast
		// uses the base context while the screen closes.
		this.loginActivity.finish();
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		this.loginActivity.dismissLoadingDialog(this.loginActivity
				.getActivity());
		if (error == null) {
			Toast.makeText(this.loginActivity.getBaseContext(), "登录失败，请稍后再试",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.loginActivity.getBaseContext(), "登录失败，请稍后再试",
					Toast.LENGTH_SHORT).show();
		}

		this.loginActivity.finish();
	}
}
