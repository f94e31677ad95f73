/*
 * Fetches the per-status order counts off the main thread. After the token check passes, it sends
 * a GET to /wxshop/order/count with only the token as a parameter, and OrderStateCountCallback
 * updates the badges on GoodsFragment. When the check fails, no request is sent and the badges
 * keep their current state.
 */
package com.brirero.wxshop.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.OrderStateCountRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class OrderStateCountTask extends AsyncTask {
	
	private WxshopApp app;
	
	final GoodsFragment fragment;
	
	OrderStateCountTask(GoodsFragment fragment, WxshopApp app) {
		this.fragment = fragment;
		this.app = app;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		
		// The verifier is set up from the host activity before the static ensureValidToken check
		// runs.
		TokenVerifier.getInstance((Activity) this.fragment.getContext());
		
		if (TokenVerifier.ensureValidToken()) {
			Map httpRequestParameter = new HttpParameterMap(
					fragment.getContext());
			
			// 请求token.
			httpRequestParameter.put("token", app.getToken()
					.getContent());
			
			HttpRequest request = new HttpRequest(app.getBaseUrl()
					+ "/wxshop/order/count?",
					httpRequestParameter, true,
					new OrderStateCountCallback(this));
			HttpManager.getInstance((Activity)fragment.getContext()).get(request, OrderStateCountRequestBean.class);
		}
		// Returns null because the counts are delivered through the HTTP callback.
		return null;
	}
	
}
