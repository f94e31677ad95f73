/*
 * Sends the phone-binding request off the main thread. After a token check it builds the common
 * parameter map and adds the token, verification code and mobile. It then posts the map with a
 * BindPhoneCallback, which reads this task's activity and mobile fields back. When the token check
 * fails, nothing is posted and no callback runs.
 */
package com.brirero.wxshop.activity.setting;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.setting.BindingPhoneBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class BindPhoneTask extends AsyncTask {

	final BindingPhoneNumActivity activity;
	private String phoneCode;
	/**
	 * Package-visible so BindPhoneCallback can store it as the user's new mobile after a
	 * successful reply.
	 */
	final String mobile;

	BindPhoneTask(BindingPhoneNumActivity activity, String phoneCode, String mobile) {
		this.activity = activity;
		this.phoneCode = phoneCode;
		this.mobile = mobile;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			WxshopApp application = (WxshopApp) activity.getActivity().getApplicationContext();
			Map<String, String> parameterMap = new HttpParameterMap(activity.getActivity());// 公共参数
			parameterMap.put("token", application.getToken().getContent());// token
			parameterMap.put("phoneCode", phoneCode);// 验证码
			parameterMap.put("mobile", mobile);// 手机号
			HttpRequest httpRequest = new HttpRequest(application.getBaseUrl() + "/wxshop/user/phone/bind?", parameterMap, true, new BindPhoneCallback(this, application));
			HttpManager.getInstance(activity.getActivity()).post(httpRequest, BindingPhoneBean.class);
		}
		// The task result is unused; the outcome reaches the screen only through the callback.
		return null;
	}
}
