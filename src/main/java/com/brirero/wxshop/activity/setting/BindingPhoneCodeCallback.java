/*
 * Handles the reply to a verification-code request on the binding screen. The get-code button is
 * made clickable again on every outcome. A 200 reply starts the activity's countdown on that
 * button, and 314 asks the activity to show that the number is already bound. Any other code, a
 * null reply or a failure calls getImgCodeRequest and shows a toast.
 */
package com.brirero.wxshop.activity.setting;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.setting.GetPhoneCodeBean;

final class BindingPhoneCodeCallback implements HttpCallback {

	private BindingPhoneNumActivity activity;

	BindingPhoneCodeCallback(BindingPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final Object responseBean) {
		GetPhoneCodeBean getPhoneCodeBean = (GetPhoneCodeBean) responseBean;
		activity.mBindingGetCode.setClickable(true);
		if (getPhoneCodeBean != null) {
			if (getPhoneCodeBean.getCode() == 200) {
				activity.countDown.startCountDown(activity.getActivity(), activity.mBindingGetCode);
			} else if (getPhoneCodeBean.getCode() == 314) {
				activity.showPhoneNumHasBeenBinding();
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
		// On failure getImgCodeRequest runs before the button is re-enabled, the reverse of the
		// order used in onSuccess.
		activity.getImgCodeRequest();
		activity.mBindingGetCode.setClickable(true);
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		}
	}
}
