/*
 * Sends the WeChat authorization code and the stored user token to the shop's bind endpoint.
 */
package com.brirero.wxshop.wxapi;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.TokenRefreshResponseBean;
import com.brirero.wxshop.net.HttpParameterMap;

/**
 * Runs the WeChat account bind call; the result never comes back through this task but through
 * WeChatBindCallback, which closes the activity.
 */
final class WeChatBindTask extends AsyncTask<Object, Object, Object> {

	private String code;
	private Activity context;
	/**
	 * Kept package-visible so WeChatBindCallback can reach the activity to toast and finish it.
	 */
	final WXEntryActivity activity;

	WeChatBindTask(WXEntryActivity activity, Activity context, String code) {
		this.activity = activity;
		this.context = context;
		this.code = code;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		WxshopApp app = (WxshopApp) activity.getApplicationContext();
		HttpParameterMap map = new HttpParameterMap(context);
		map.put("code", code);
		// Throws if the app holds no token, in which case no request is made.
		map.put("token", app.getToken().getContent());
		HttpRequest mHttpRequest = new HttpRequest(app.getBaseUrl()
				+ "/wxshop/user/wx/bind", map, true, new WeChatBindCallback(
				this));
		// The callback is built with this task so the response handling can finish the same
		// activity that started the bind.
		HttpManager.getInstance(context).post(mHttpRequest,
				TokenRefreshResponseBean.class);
		return null;
	}
}
