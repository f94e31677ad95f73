/*
 * Handles the task advertisement reply for UserCenterActivity. The loading dialog is closed first.
 * On code 200 it opens SignCommonTransparentActivity with the stored sign bean plus the image,
 * title, URL and both task tips from the result. Code 303 shows the server message and opens
 * login, and other codes and failures only show a message.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.sign.SignCommonTransparentActivity;
import com.brirero.wxshop.bean.sign.TaskAdvInfoBean;
import com.brirero.wxshop.login.LoginRedirect;

final class TaskAdvInfoCallback implements HttpCallback {
	private UserCenterActivity userCenterActivity;

	TaskAdvInfoCallback(UserCenterActivity activity) {
		userCenterActivity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		TaskAdvInfoBean taskAdvInfoBean = (TaskAdvInfoBean) result;
		userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
		// The result is read without a null check, so a 200 reply must carry a result object.
		if (taskAdvInfoBean.getCode() == 200) {
			Intent intent = new Intent(userCenterActivity.getActivity(),
					SignCommonTransparentActivity.class);
			// signShare is always 0 here. SignResultCallback starts this lookup only when the
			// share count is 0.
			intent.putExtra("signShare", 0);
			intent.putExtra("bean", userCenterActivity.mSignBean);
			intent.putExtra("image", taskAdvInfoBean.getResult().getImage());
			intent.putExtra("taskTip2", taskAdvInfoBean.getResult()
					.getTaskTip2());
			intent.putExtra("url", taskAdvInfoBean.getResult().getUrl());
			intent.putExtra("title", taskAdvInfoBean.getResult().getTitle());
			intent.putExtra("taskTip1", taskAdvInfoBean.getResult()
					.getTaskTip1());
			userCenterActivity.startActivity(intent);
		} else if (taskAdvInfoBean.getCode() == 303) {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					taskAdvInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(userCenterActivity.getActivity());
		} else {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					taskAdvInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
		// The same message is shown whether or not error is null.
		if (error != null) {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					"获取信息失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					"获取信息失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
