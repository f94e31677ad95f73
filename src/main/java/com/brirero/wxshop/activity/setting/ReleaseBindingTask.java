/*
 * Posts an unbind request off the main thread once the token check passes. It sends the common
 * parameters, the token, the verification code, and the mobile read from the activity's loaded
 * user info. The reply goes to ReleaseBindingCallback, which reads this task's activity field. If
 * the check fails, nothing is posted and no callback runs.
 */
package com.brirero.wxshop.activity.setting;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.setting.ReleasePhoneBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class ReleaseBindingTask extends AsyncTask {

	final ReleaseBindingActivity activity;
	private String phoneCode;

	ReleaseBindingTask(ReleaseBindingActivity activity, String pphoneCode) {
		this.activity = activity;
		this.phoneCode = pphoneCode;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			WxshopApp application = (WxshopApp) activity.getActivity().getApplicationContext();
			Map<String, String> parameterMap = new HttpParameterMap(activity.getActivity());// 公共参数
			parameterMap.put("token", application.getToken().getContent());// token
			parameterMap.put("phoneCode", phoneCode);// 验证码
			// The mobile to unbind is not passed to the constructor; it is read from the
			// activity's userCenterResult, which must be loaded before the task runs.
			parameterMap.put("mobile", activity.userCenterResult.getMobile());// 手机号
			HttpRequest httpRequest = new HttpRequest(application.getBaseUrl() + "/wxshop/user/phone/unBind?", parameterMap, true, new ReleaseBindingCallback(this, application));
			HttpManager.getInstance(activity.getActivity()).post(httpRequest, ReleasePhoneBean.class);
		}
		return null;
	}
}
