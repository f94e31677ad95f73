/*
 * Handles the server reply to a phone-binding request sent by BindPhoneTask, reading the task's
 * activity and mobile fields. Every reply first re-enables the activity's submit button. A 200
 * reply marks the locally stored user info as bound to the task's mobile. That info is saved only
 * if CommonUtils finds it complete; otherwise the app token is cleared. The screen then closes.
 * Other replies show a toast, and code 303 also opens login.
 */
package com.brirero.wxshop.activity.setting;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.bean.setting.BindingPhoneBean;
import com.brirero.wxshop.login.LoginRedirect;

final class BindPhoneCallback implements HttpCallback {
	private BindPhoneTask task;
	/**
	 * Application object whose stored user info and token this callback updates on success.
	 */
	private WxshopApp app;

	BindPhoneCallback(BindPhoneTask bindPhoneTask, WxshopApp application) {
		task = bindPhoneTask;
		app = application;
	}

	@Override
	public final void onSuccess(final Object responseBean) {
		BindingPhoneBean userCenterResult = (BindingPhoneBean) responseBean;
		// Runs before any branch, including the null-reply branch, so the button is usable again
		// whatever the server returned.
		task.activity.submitButtonCanClicke();
		if (userCenterResult != null) {
			if (userCenterResult.getCode() == 200) {
				Toast.makeText(task.activity.getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
				// The user info is re-read from local storage rather than taken from the reply,
				// which here supplies only the code and message.
				UserCenterResult userCenterResult1 = app.loadUserInfo(task.activity.getActivity());
				userCenterResult1.setIsMobile(1);
				userCenterResult1.setMobile(task.mobile);
				if (CommonUtils.isUserInfoComplete(userCenterResult1)) {
					app.saveUserInfo(userCenterResult1, task.activity.getActivity());
				} else {
					// When the edited record is not complete, the token is cleared instead, so the
					// new binding is not saved locally.
					app.setToken((Token) null);
				}
				task.activity.finish();
			} else if (userCenterResult.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), userCenterResult.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(), userCenterResult.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.activity.getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		task.activity.submitButtonCanClicke();
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
}
