/*
 * On a background thread, checks the login token and then asks the pay server to create a wechat
 * payment for the order. It builds the same URL-encoded, signed parameter set as UnionPayTask,
 * except provider is "WEIXIN" and productType is "APP". The signed map goes as a GET to the /pay
 * endpoint, and WeixinPayCallback handles the WeiXinPayBean response. If the token check fails,
 * nothing is sent.
 */
package com.brirero.wxshop.activity.pay;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.paycenter.WeiXinPayBean;
import com.brirero.wxshop.net.TokenVerifier;
import com.brirero.wxshop.utils.sign.RequestSigner;

import java.util.HashMap;
import java.util.Map;

final class WeixinPayTask extends AsyncTask {
	final CheckstandActivity activity;

	private WxshopApp app;

	WeixinPayTask(CheckstandActivity ac, WxshopApp app) {
		activity = ac;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		// When the check returns false, the callback never fires and the wechat row stays
		// unclickable.
		if (TokenVerifier.ensureValidToken()) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			activity.put(paramsMap, "business", activity.business);
			activity.put(paramsMap, "channel", activity.channel);
			activity.put(paramsMap, "app", activity.app);
			activity.put(paramsMap, "provider", "WEIXIN");
			activity.put(paramsMap, "productType", "APP");
			// A null orderId makes put throw NullPointerException before the request is built.
			activity.put(paramsMap, "orderIds", activity.orderId);
			String url = app.getPayUrl() + "/pay?";
			// The request is built from params, the map the signer returns, not from paramsMap.
			Map<String, String> params = RequestSigner.getInstance().buildSignedParams(activity.getActivity(), paramsMap);
			HttpRequest request = new HttpRequest(url, params, new WeixinPayCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(request, WeiXinPayBean.class);
		}
		return null;
	}

}
