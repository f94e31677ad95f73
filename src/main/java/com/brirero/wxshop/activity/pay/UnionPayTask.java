/*
 * On a background thread, checks the login token and then asks the pay server to create a union
 * payment for the order. It fills a plain map with URL-encoded parameters and has RequestSigner
 * build the signed parameter map. It sends that map as a GET to the /pay endpoint, and
 * UnionPayCallback handles the UnionPayBean response. If the token check fails, nothing is sent.
 */
package com.brirero.wxshop.activity.pay;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.paycenter.UnionPayBean;
import com.brirero.wxshop.net.TokenVerifier;
import com.brirero.wxshop.utils.sign.RequestSigner;

import java.util.HashMap;
import java.util.Map;

final class UnionPayTask extends AsyncTask {
	final CheckstandActivity activity;

	private WxshopApp app;

	UnionPayTask(CheckstandActivity ac, WxshopApp app) {
		activity = ac;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			// A plain HashMap is used here instead of HttpParameterMap, because the map is handed
			// to the signer.
			Map<String, String> paramsMap = new HashMap<String, String>();
			activity.put(paramsMap, "business", activity.business);
			activity.put(paramsMap, "channel", activity.channel);
			activity.put(paramsMap, "app", activity.app);
			activity.put(paramsMap, "provider", "UNION");
			// An empty string encodes to an empty value; the union request sends a blank
			// productType, while the wechat request sends "APP".
			activity.put(paramsMap, "productType", "");
			// A null orderId makes put throw NullPointerException on this background thread before
			// any request is built.
			activity.put(paramsMap, "orderIds", activity.orderId);
			String url = app.getPayUrl() + "/pay?";
			// The request is built from params, the map the signer returns, not from paramsMap.
			Map<String, String> params = RequestSigner.getInstance().buildSignedParams(activity.getActivity(), paramsMap);
			HttpRequest request = new HttpRequest(url, params, new UnionPayCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(request, UnionPayBean.class);
		}

		return null;
	}

}
