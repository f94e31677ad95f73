/*
 * Background task started by WxLoginCallback: it enables the push agent and binds the logged-in
 * uid as the exclusive push alias. Unlike LoginPushTask, it writes no uid, because WxLoginCallback
 * has already committed one.
 */
package com.brirero.wxshop.activity.login;

import android.os.AsyncTask;

import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.umeng.message.PushAgent;

final class PushAliasTask extends AsyncTask<Integer, Void, String> {
	private WxLoginCallback callback;
	private LoginTokenRequestBean bean;

	PushAliasTask(WxLoginCallback callback, LoginTokenRequestBean bean) {
		this.callback = callback;
		this.bean = bean;
	}

	@Override
	protected final String doInBackground(Integer... params) {
		return addAlias();
	}

	private String addAlias() {
		try {
			PushAgent mPushAgent = PushAgent
					.getInstance(this.callback.activity);
			mPushAgent.enable();
			mPushAgent.addExclusiveAlias(this.bean.getResult().getuId(),
					"ZHIMAIYOUPIN");
		} catch (Exception p_e) {
			p_e.printStackTrace();
		}
		return null;
	}
}
