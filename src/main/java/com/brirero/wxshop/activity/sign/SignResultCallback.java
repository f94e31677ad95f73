/*
 * Handles the sign-in response for SignCommonTransparentActivity. After hiding the dialog, code
 * 200 stores the result in mAwardBean. From the sign and award strings and the share count, it
 * then either toasts success and closes, shows the award tip before closing, or toasts failure.
 * Code 303 sends the user to login.
 */
package com.brirero.wxshop.activity.sign;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SignResultCallback implements HttpCallback {
	private SignCommonTransparentActivity activity;
	SignResultCallback(SignCommonTransparentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(Object response) {
		SignAndShareHistoryBean bean = (SignAndShareHistoryBean) response;
		activity.dismissLoadingDialog(activity.getActivity());
		if (bean.getCode() == 200) {
			activity.mAwardBean = bean.getResult();
			// The strings are compared literally, so null or any other text fails these tests. For
			// example, sign "true" with award "false" closes with a plain success toast.
			if ("true".equals(bean.getResult().getSign()) && "false".equals(bean.getResult().getAward())) {
				Toast.makeText(activity.getActivity(), "签到成功！", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if ("true".equals(bean.getResult().getAward()) && bean.getResult().getShare() == 1 && "true".equals(bean.getResult().getSign())) {
				Toast.makeText(activity.getActivity(), "签到成功！", Toast.LENGTH_SHORT).show();
				// 已分享后签到：获得奖励，显示奖励提示
				activity.awardTip();
				activity.finish();
			} else if("true".equals(bean.getResult().getAward()) && bean.getResult().getShare() > 1 && "true".equals(bean.getResult().getSign())){
				Toast.makeText(activity.getActivity(), "签到成功！", Toast.LENGTH_SHORT).show();
				// 已分享后签到：获得奖励，显示奖励提示
				activity.awardTip();
				activity.finish();
			} else {
				Toast.makeText(activity.getActivity(), "签到失败！", Toast.LENGTH_SHORT).show();
			}
		} else if (bean.getCode() == 303) {
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error != null) {
			Toast.makeText(activity.getApplicationContext(), "签到失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "签到失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
