/*
 * Sends the after-sale cancel request for one back order off the UI thread. doInBackground first
 * checks the login token through TokenVerifier. Only when the token is valid does it build a
 * parameter map with the token and pass a request for the backorder cancel path, with the
 * back-order id appended, to HttpManager's put. AfterSaleCancelCallback then handles the reply.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.AfterSaleCancelBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class AfterSaleCancelTask extends AsyncTask {

	private String backOrderId;
	final AfterServiceDetailActivity activity;

	AfterSaleCancelTask(AfterServiceDetailActivity afterservicedetailactivity, String s) {
		super();
		activity = afterservicedetailactivity;
		backOrderId = s;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		WxshopApp mApp = (WxshopApp) activity.getApplicationContext();
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			Map map = new HttpParameterMap(activity.getActivity());
			map.put("token", mApp.getToken().getContent());
			HttpRequest oHttpRequest = new HttpRequest(mApp.getBaseUrl() + "/wxshop/backorder/cancel/" + backOrderId
					+ "?", map, true, new AfterSaleCancelCallback(this));
			HttpManager.getInstance(activity.getActivity()).put(oHttpRequest,
					AfterSaleCancelBean.class);
			}
		// Nothing is returned here, so results reach the screen only through the callback.
		return null;
	}

}
