/*
 * Handles the reply to a verification-code request on the unbinding screen. The get-code button is
 * clickable again after every outcome. A 200 reply starts the activity's countdown on that button,
 * while any other code, a null reply or a failure calls getImgCodeRequest and shows a toast. No
 * state is kept beyond the activity passed in.
 */
package com.brirero.wxshop.activity.setting;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.setting.GetPhoneCodeBean;

final class ReleaseBindingCodeCallback implements HttpCallback {

	private ReleaseBindingActivity activity;

	ReleaseBindingCodeCallback(ReleaseBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final Object responseBean) {
		GetPhoneCodeBean getPhoneCodeBean = (GetPhoneCodeBean) responseBean;
		activity.mReleaseBindingGetCode.setClickable(true);
		if (getPhoneCodeBean != null) {
			if (getPhoneCodeBean.getCode() == 200) {
				activity.countDown.startCountDown(activity.getActivity(), activity.mReleaseBindingGetCode);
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
		activity.mReleaseBindingGetCode.setClickable(true);
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取手机验证码失败", Toast.LENGTH_SHORT).show();
		}
	}
}
