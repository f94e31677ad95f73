/*
 * Handles the reply to the unbind request sent by ReleaseBindingTask, reading the task's activity
 * field. Every reply first re-enables the activity's submit button. A 200 reply marks the stored
 * user info as having no mobile, saves it only if CommonUtils finds it complete, and otherwise
 * clears the app token. It then shows a toast and closes the screen. Code 303 shows the server
 * message and opens login, and other codes or a failure show a toast.
 */
package com.brirero.wxshop.activity.setting;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.bean.setting.ReleasePhoneBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ReleaseBindingCallback implements HttpCallback {
	private ReleaseBindingTask task;
	private WxshopApp app;

	ReleaseBindingCallback(ReleaseBindingTask releaseBindingTask, WxshopApp application) {
		task = releaseBindingTask;
		app = application;
	}

	@Override
	public final void onSuccess(final Object responseBean) {
		ReleasePhoneBean userCenterResult = (ReleasePhoneBean) responseBean;
		task.activity.submitButtonCanClicke();
		if (userCenterResult != null) {
			if (userCenterResult.getCode() == 200) {
				// The record comes from local storage, not from the reply, which here supplies
				// only the code and message.
				UserCenterResult userCenterResult1 = app.loadUserInfo(task.activity.getActivity());
				userCenterResult1.setIsMobile(0);
				userCenterResult1.setMobile(null);
				// If clearing the mobile leaves the record incomplete, the token is dropped
				// instead of the record being saved.
				if (CommonUtils.isUserInfoComplete(userCenterResult1)) {
					app.saveUserInfo(userCenterResult1, task.activity.getActivity());
				} else {
					app.setToken((Token) null);
				}
				Toast.makeText(task.activity.getActivity(), "解绑成功", Toast.LENGTH_SHORT).show();
				task.activity.finish();
			} else if (userCenterResult.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), userCenterResult.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(), userCenterResult.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.activity.getActivity(), "解绑失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		task.activity.submitButtonCanClicke();
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "解绑失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "解绑失败", Toast.LENGTH_SHORT).show();
		}
	}
}
