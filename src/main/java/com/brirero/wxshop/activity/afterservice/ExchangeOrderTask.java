/*
 * Builds and posts the exchange request in the background, but only when
 * TokenVerifier.ensureValidToken() returns true. The parameters are the app's current token, the
 * activity's mReason and the result of getExchangeOrder(). The request goes to the base URL plus
 * /wxshop/backorder/change?, and the reply is parsed as ReturnProductBean and handed to
 * ExchangeOrderCallback.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.ReturnProductBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class ExchangeOrderTask extends AsyncTask<Object, Object, Object> {
	/**
	 * Package-visible and final because ExchangeOrderCallback reads the activity through this
	 * field.
	 */
	final ApplyReturnSalesReasonActivity activity;
	ExchangeOrderTask(ApplyReturnSalesReasonActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			WxshopApp app = (WxshopApp) activity.getActivity().getApplicationContext();
			Map map = new HttpParameterMap(activity.getActivity());
			// The token is read after the verification step, so the request carries the value that
			// check left in place.
			map.put("token", app.getToken().getContent());
			map.put("reason", activity.mReason);
			map.put("backOrder", activity.getExchangeOrder());
			HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/backorder/change?", map, true,
					new ExchangeOrderCallback(ExchangeOrderTask.this));
			HttpManager.getInstance(activity.getActivity()).post(request, ReturnProductBean.class);
		}
		return null;
	}
}
