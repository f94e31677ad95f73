/*
 * Background task that fetches the current user's point balance for SettlementActivity. Once
 * TokenVerifier confirms a valid token, it sends the token in a GET to the integral balance
 * endpoint. The reply goes to UserIntegralCallback, which reaches the activity through this task's
 * field. With no valid token nothing is sent.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.UserTotalIntegralRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

//获取用户剩余换购币
final class UserIntegralTask extends AsyncTask {

	/**
	 * Package-visible so the callback can update the activity.
	 */
	final SettlementActivity activity;

	private WxshopApp app;

	UserIntegralTask(final SettlementActivity activity,
			final WxshopApp app) {
		super();
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(final Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			Map map = new HttpParameterMap(activity.getActivity());
			map.put("token", app.getToken().getContent());
			String urlStr = app.getBaseUrl() + "/wxshop/integral/balance?";
			HttpRequest request = new HttpRequest(urlStr, map, true,
					new UserIntegralCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(
					request, UserTotalIntegralRequestBean.class);
		}
		// Nothing is returned; results flow through the callback.
		return null;
	}

}
