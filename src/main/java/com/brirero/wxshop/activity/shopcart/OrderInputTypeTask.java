/*
 * Background task that asks the server which extra input SettlementActivity's order form needs.
 * Once a valid token is ensured, it sends the token and the activity's products value in a GET to
 * the order input type endpoint. OrderInputTypeCallback then handles the reply through the
 * activity field.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.UserInfoPartInfoRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class OrderInputTypeTask extends AsyncTask {
	
	final SettlementActivity activity;
	
	private WxshopApp app;

	OrderInputTypeTask(final SettlementActivity activity,
			final WxshopApp app) {
		super();
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(final Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		// Without a valid token no request is sent.
		if (TokenVerifier.ensureValidToken()) {
			Map map = new HttpParameterMap(activity.getActivity());
			map.put("token", app.getToken().getContent());
			// products is read from the activity when the task runs, so it must be set before
			// execute is called.
			map.put("products", activity.products);
			String urlStr = app.getBaseUrl()
					+ "/wxshop/order/input/type?";
			HttpRequest request = new HttpRequest(urlStr, map, true,
					new OrderInputTypeCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(
					request, UserInfoPartInfoRequestBean.class);
		}
		return null;
	}

}
