/*
 * Loads one after-sale order's details in the background for AfterServiceDetailActivity. Once
 * TokenVerifier reports a valid token, it sends a GET for the backorder detail path built from the
 * activity's orderId, with the token as a parameter. The parsed
 * OrderAfterServiceDetailResponseBean goes to DetailCallback.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceDetailResponseBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class AfterServiceDetailTask extends AsyncTask {

	final AfterServiceDetailActivity activity;

	AfterServiceDetailTask(AfterServiceDetailActivity afterservicedetailactivity) {
		super();
		activity = afterservicedetailactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// The verifier instance is obtained with the current activity before the static check
		// runs, and no request is made when the check fails.
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			WxshopApp mApp = (WxshopApp) activity.getActivity().getApplicationContext();
			Map map = new HttpParameterMap(activity.getActivity());
			map.put("token", mApp.getToken().getContent());
			HttpRequest oHttpRequest = new HttpRequest(mApp.getBaseUrl() + "/wxshop/backorder/detail/"
					+ activity.orderId + "?", map, true, new DetailCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(oHttpRequest,
					OrderAfterServiceDetailResponseBean.class);
		}
		return null;

	}

}
