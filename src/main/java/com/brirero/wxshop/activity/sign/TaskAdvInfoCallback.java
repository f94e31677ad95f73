/*
 * Handles the ad-slot response requested after a successful share when the user had not yet
 * signed. It hides the loading dialog. On code 200 it opens SignCommonTransparentActivity with
 * signShare 1, the stored mBean, and the ad's image, link, title and two task tips. Code 303
 * redirects to login and other codes toast.
 */
package com.brirero.wxshop.activity.sign;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.sign.TaskAdvInfoBean;
import com.brirero.wxshop.login.LoginRedirect;

// 分享成功广告位请求回调
final class TaskAdvInfoCallback implements HttpCallback {

	private HeadLineDetailActivity activity;
	TaskAdvInfoCallback(HeadLineDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(Object response) {
		TaskAdvInfoBean bean = (TaskAdvInfoBean) response;
		activity.dismissLoadingDialog(activity.getActivity());
		if (bean.getCode() == 200) {
			// The detail page is not finished here, unlike the already-signed path in
			// ShareResultCallback.
			Intent intent = new Intent(activity.getActivity(), SignCommonTransparentActivity.class);
			intent.putExtra("signShare", 1);
			// ShareResultCallback assigned mBean before this request started.
			intent.putExtra("bean", activity.mBean);
			intent.putExtra("image", bean.getResult().getImage());
			intent.putExtra("url", bean.getResult().getUrl());
			intent.putExtra("title", bean.getResult().getTitle());
			intent.putExtra("taskTip1", bean.getResult().getTaskTip1());
			intent.putExtra("taskTip2", bean.getResult().getTaskTip2());
			activity.startActivity(intent);
		} else if (bean.getCode() == 303) {
			activity.dismissLoadingDialog(activity.getActivity());
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			activity.dismissLoadingDialog(activity.getActivity());
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error != null) {
			Toast.makeText(activity.getApplicationContext(), "获取信息失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "获取信息失败！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
