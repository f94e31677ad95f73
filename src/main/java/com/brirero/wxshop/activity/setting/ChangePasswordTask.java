/*
 * Posts a password change off the main thread once the token check passes. It sends the common
 * parameters, the token, a hash of the new password, the verification code, and the mobile taken
 * from the activity's loaded user info. The reply goes to ChangePasswordCallback, which reads this
 * task's activity field. If the check fails, nothing is posted.
 */
package com.brirero.wxshop.activity.setting;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.setting.ChangePasswordBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class ChangePasswordTask extends AsyncTask {

	final ChangePasswordActivity activity;
	private String password;
	private String code;

	ChangePasswordTask(ChangePasswordActivity activity, String password, String code) {
		this.activity = activity;
		this.password = password;
		this.code = code;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			WxshopApp application = (WxshopApp) activity.getActivity().getApplicationContext();
			Map<String, String> parameterMap = new HttpParameterMap(activity.getActivity());// 公共参数
			parameterMap.put("token", application.getToken().getContent());// token
			// The typed password is never sent as is: it is joined with the app's API key, and the
			// MD5 hex of that string goes out as pwd, so the same password yields a different pwd
			// under a different key.
			String treate = password + application.getApiKey();
			String sign = CommonUtils.md5Hex(treate);
			parameterMap.put("pwd", sign);// 新密码
			parameterMap.put("code", code);// 验证码
			// The mobile comes from the activity's userCenterResult, which must already be loaded
			// when the task runs.
			parameterMap.put("mobile", activity.userCenterResult.getMobile());// 手机号
			HttpRequest httpRequest = new HttpRequest(application.getBaseUrl() + "/wxshop/user/pwd?", parameterMap, true, new ChangePasswordCallback(this));
			HttpManager.getInstance(activity.getActivity()).post(httpRequest, ChangePasswordBean.class);
		}
		return null;
	}
}
