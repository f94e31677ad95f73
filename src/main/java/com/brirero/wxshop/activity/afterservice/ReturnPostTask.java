/*
 * Posts the return-shipment details for one back order in the background for
 * AfterServiceReturnPostActivity. Once TokenVerifier reports a valid token, it builds a POST to
 * the backorder mail path. The POST carries the token, the back-order id read from the activity's
 * bean and the three constructor strings. The reply is parsed as ReturnPostBean and goes to
 * ReturnPostCallback.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.ReturnPostBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class ReturnPostTask extends AsyncTask {

	final AfterServiceReturnPostActivity activity;

	private String refuseReason;
	private String expressCompany;
	private String expressNo;

	/**
	 * The strings are taken by position as reason, express company, then express number, so
	 * swapping them sends the values under the wrong keys.
	 */
	ReturnPostTask(AfterServiceReturnPostActivity afterservicereturnpostactivity, String s, String s1, String s2) {
		super();
		activity = afterservicereturnpostactivity;
		refuseReason = s;
		expressCompany = s1;
		expressNo = s2;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			WxshopApp mApp = (WxshopApp) activity.getActivity().getApplicationContext();
			Map map = new HttpParameterMap(activity.getActivity());
			map.put("token", mApp.getToken().getContent());
			map.put("backOrderId", activity.bean.getBackOrderId());
			map.put("refuse", refuseReason);
			map.put("expressCompany", expressCompany);
			map.put("expressNo", expressNo);
			HttpRequest oHttpRequest = new HttpRequest(mApp.getBaseUrl() + "/wxshop/backorder/mail?", map, true, new ReturnPostCallback(this));
			HttpManager.getInstance(activity.getActivity()).post(oHttpRequest, ReturnPostBean.class);
		}
		return null;
	}

}
