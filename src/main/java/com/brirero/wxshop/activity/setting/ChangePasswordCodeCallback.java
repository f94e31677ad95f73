/*
 * Handles the reply to a verification-code request on the change-password screen. The get-code
 * button is made clickable again on every outcome. A 200 reply starts the activity's countdown on
 * that button. Any other code, a null reply or a failure calls getImgCodeRequest and shows a
 * toast; unlike the binding screen's handler, no other code gets its own branch.
 */
package com.brirero.wxshop.activity.setting;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.setting.GetPhoneCodeBean;

final class ChangePasswordCodeCallback implements HttpCallback {

	private ChangePasswordActivity activity;

	ChangePasswordCodeCallback(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final Object responseBean) {
		GetPhoneCodeBean getPhoneCodeBean = (GetPhoneCodeBean) responseBean;
		activity.mChangePassWordGetCode.setClickable(true);
		if (getPhoneCodeBean != null) {
			if (getPhoneCodeBean.getCode() == 200) {
				activity.countDown.startCountDown(activity.getActivity(), activity.mChangePassWordGetCode);
			} else {
				activity.getImgCodeRequest();
				Toast.makeText(activity.getActivity(), getPhoneCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.getImgCodeRequest();
			Toast.makeText(activity.getActivity(), "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		activity.getImgCodeRequest();
		activity.mChangePassWordGetCode.setClickable(true);
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		}
	}
}
