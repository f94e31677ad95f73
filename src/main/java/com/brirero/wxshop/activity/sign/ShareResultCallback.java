/*
 * Handles the share-report response for HeadLineDetailActivity. On code 200 it stores the result
 * in mBean. If share is positive, it either fetches ad-slot info when the user has not signed yet,
 * or shows the award tip on the first share and closes the detail page. Other outcomes hide the
 * dialog and toast.
 */
package com.brirero.wxshop.activity.sign;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.login.LoginRedirect;

// 分享图文返回结果并跳转至分享成功页面
final class ShareResultCallback implements HttpCallback {
	/**
	 * Package-visible so TaskAdvInfoTask can reach the activity through this callback.
	 */
	final HeadLineDetailActivity activity;
	ShareResultCallback(HeadLineDetailActivity dla){
		activity = dla;
	}
	@Override
	public void onSuccess(Object response) {
		SignAndShareHistoryBean result = (SignAndShareHistoryBean) response;
		if (result.getCode() == 200) {
			activity.mBean = result.getResult();
			// Only a share count above 0 counts as success; 0 dismisses the dialog and toasts
			// failure.
			if (result.getResult().getShare() > 0) {
				Toast.makeText(activity.getActivity(), "分享成功！", Toast.LENGTH_SHORT).show();
				// 分享成功后判断是否已签到，如果没有签到，则请求广告位信息并跳转至分享成功页面，已签到则关闭页面
				if ("false".equals(result.getResult().getSign())) {
					// The loading dialog stays up here; TaskAdvInfoCallback dismisses it when the
					// ad request answers.
					new TaskAdvInfoTask(this).execute();
				} else {
					activity.dismissLoadingDialog(activity.getActivity());
					// 已签到后今日首次分享：获得奖励，显示奖励提示
					if (result.getResult().getShare() == 1) {
						activity.awardTip();
					}
					activity.finish();
				}
			} else {
				activity.dismissLoadingDialog(activity.getActivity());
				Toast.makeText(activity.getActivity(), "分享失败！", Toast.LENGTH_SHORT).show();
			}
		} else if (result.getCode() == 303) {
			activity.dismissLoadingDialog(activity.getActivity());
			Toast.makeText(activity.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			activity.dismissLoadingDialog(activity.getActivity());
			Toast.makeText(activity.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error != null) {
			Toast.makeText(activity.getApplicationContext(), "分享失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "分享失败！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
