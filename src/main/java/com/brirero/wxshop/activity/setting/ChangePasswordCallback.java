/*
 * Handles the server reply to the password change posted by ChangePasswordTask, reading the task's
 * activity field. The activity's submit button is re-enabled first on every reply and failure. A
 * 200 reply shows a success toast and closes the screen, and 303 shows the server message and
 * opens login. Any other code shows the server message, while a null reply or a failure shows a
 * fixed failure toast. No local user data or token is changed here.
 */
package com.brirero.wxshop.activity.setting;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.setting.ChangePasswordBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ChangePasswordCallback implements HttpCallback {
	private ChangePasswordTask task;

	ChangePasswordCallback(ChangePasswordTask changePasswordTask) {
		task = changePasswordTask;
	}

	@Override
	public final void onSuccess(final Object responseBean) {
		ChangePasswordBean changePasswordBean = (ChangePasswordBean) responseBean;
		task.activity.submitButtonCanClicke();
		if (changePasswordBean != null) {
			if (changePasswordBean.getCode() == 200) {
				Toast.makeText(task.activity.getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
				task.activity.finish();
			} else if (changePasswordBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), changePasswordBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(), changePasswordBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.activity.getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		task.activity.submitButtonCanClicke();
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
		}
	}
}
