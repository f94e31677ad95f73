/*
 * Background task that requests one user's record for SettlementActivity. It puts the user id in
 * the path of a GET to the user endpoint and sends the token as a parameter. The token is checked
 * first, and no request is made without it. The reply is parsed as UserSpecificBean and handed to
 * ShopCartSubmitCallback, built with this task.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.UserSpecificBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

final class UserSpecificTask extends AsyncTask {
	
	final SettlementActivity activity;
	
	private WxshopApp app;
	
	private String userId;

	UserSpecificTask(final SettlementActivity activity,
			final WxshopApp app, final String userId) {
		super();
		this.activity = activity;
		this.app = app;
		this.userId = userId;
	}

	@Override
	protected final Object doInBackground(final Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			HttpParameterMap map = new HttpParameterMap(activity.getActivity());
			map.put("token", app.getToken().getContent());
			// For user id 42 the URL becomes the base URL plus /wxshop/user/42?.
			String urlStr = app.getBaseUrl() + "/wxshop/user/" + userId + "?";
			HttpRequest request = new HttpRequest(urlStr, map, true,
					new ShopCartSubmitCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(
					request, UserSpecificBean.class);
		}
		return null;
	}

}
