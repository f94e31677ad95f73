/*
 * Receives the result of the WeChat bind POST started by WeChatBindTask. On a response code of
 * 200, it toasts and signals the handler registered under "SettingActivity" in the app's handler
 * map. Otherwise it shows the server's message. Every success or failure path finishes the task's
 * WXEntryActivity.
 */
package com.brirero.wxshop.wxapi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.TokenRefreshResponseBean;

final class WeChatBindCallback implements HttpCallback {

	private WeChatBindTask bindTask;

	WeChatBindCallback(WeChatBindTask task) {
		this.bindTask = task;
	}

	@Override
	public final void onSuccess(Object data) {
		TokenRefreshResponseBean responseBean = (TokenRefreshResponseBean) data;
		// Any code other than 200 is treated as a failure and shows the server's getMsg text.
		if (responseBean.getCode() == 200) {
			WxshopApp app = (WxshopApp) this.bindTask.activity
					.getApplicationContext();
			Toast.makeText(bindTask.activity.getBaseContext(), "绑定成功",
					Toast.LENGTH_LONG).show();
			((Handler) app.getHandlers().get("SettingActivity"))
					.sendMessage(new Message());
		} else {
			Toast.makeText(bindTask.activity.getBaseContext(),
					responseBean.getMsg(), Toast.LENGTH_LONG).show();
		}
		// Runs on both branches, so the entry activity closes whatever the server answered.
		bindTask.activity.finish();
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		if (error == null) {
			Toast.makeText(bindTask.activity.getBaseContext(), "绑定失败",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(bindTask.activity.getBaseContext(),
					"绑定失败", Toast.LENGTH_SHORT).show();
		}
		this.bindTask.activity.finish();
	}
}
