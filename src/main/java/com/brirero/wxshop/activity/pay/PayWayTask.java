/*
 * On a background thread, checks the login token and then requests the list of payment providers
 * for this shop and channel. The response goes to PayWayCallback, which updates the checkout rows.
 * doInBackground always returns null and the task defines no follow-up step, so all results arrive
 * through the callback.
 */
package com.brirero.wxshop.activity.pay;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.paycenter.PayWayBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

/**
 * 获取支付方式
 */
final class PayWayTask extends AsyncTask {

	/**
	 * Package-private so PayWayCallback can reach the activity.
	 */
	final CheckstandActivity activity;

	private WxshopApp app;

	PayWayTask(CheckstandActivity ac, WxshopApp wxshopApp) {
		activity = ac;
		app = wxshopApp;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		// getInstance is given the activity context before the static ensureValidToken call; its
		// return value is not used.
		TokenVerifier.getInstance(activity.getActivity());

		// When the check returns false, no request is sent and PayWayCallback is never called.
		if (TokenVerifier.ensureValidToken()) {
			HttpParameterMap parameterMap = new HttpParameterMap(activity.getActivity());
			// Each value is URL-encoded by CheckstandActivity.put before it goes into the map.
			activity.put(parameterMap, "business", activity.business);
			activity.put(parameterMap, "app", activity.app);
			activity.put(parameterMap, "channel", activity.channel);
			HttpRequest request = new HttpRequest(app.getPayUrl() + "/getLinkProvider?", parameterMap, false,
					new PayWayCallback(this));
			HttpManager.getInstance(activity.getActivity()).refreshGet(request, PayWayBean.class);
		}

		return null;
	}

}
