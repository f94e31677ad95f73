/*
 * Background task started by LoginCallback after a successful login: it enables the push agent,
 * saves the user's uid under "uid" and registers that uid as the exclusive push alias.
 */
package com.brirero.wxshop.activity.login;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.umeng.message.PushAgent;

final class LoginPushTask extends AsyncTask<Integer, Void, String> {
	private LoginCallback callback;
	private SharedPreferences preferences;
	private LoginTokenRequestBean bean;

	LoginPushTask(LoginCallback callback, SharedPreferences preferences,
			LoginTokenRequestBean bean) {
		this.callback = callback;
		this.preferences = preferences;
		this.bean = bean;
	}

	@Override
	protected final String doInBackground(Integer... params) {
		return enablePushAndAlias();
	}

	private String enablePushAndAlias() {
		try {
			PushAgent mPushAgent = PushAgent.getInstance(this.callback.activity
					.getActivity());
			mPushAgent.enable();

			this.preferences.edit()
					.putString("uid", this.bean.getResult().getuId()).apply();
			mPushAgent.addExclusiveAlias(this.bean.getResult().getuId(),
					"ZHIMAIYOUPIN");
		} catch (Exception p_e) {
			p_e.printStackTrace();
		}
		return null;
	}
}
