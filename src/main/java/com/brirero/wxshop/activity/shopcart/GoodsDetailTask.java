/*
 * Background task that fetches one product's details for SettlementActivity. On the worker thread
 * it first makes sure a valid token exists. If one does, it sends the selected address id, or -1
 * when no address is chosen, in a GET to the product endpoint. The reply goes to
 * GoodsDetailCallback, which reaches the activity through this task.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.goods.GoodsDetailRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class GoodsDetailTask extends AsyncTask {
	
	/**
	 * Package-visible so GoodsDetailCallback can reach the activity through the task.
	 */
	final SettlementActivity activity;
	
	private WxshopApp app;
	
	private String productId;

	GoodsDetailTask(final SettlementActivity activity,
			final WxshopApp app, final String productId) {
		super();
		this.activity = activity;
		this.app = app;
		this.productId = productId;
	}

	@Override
	protected final Object doInBackground(final Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		// Without a valid token no request is made and the task ends quietly.
		if (TokenVerifier.ensureValidToken()) {
			Map map = new HttpParameterMap(activity.getActivity());
			if (activity.selectedAddressListBean != null) {
				map.put("addressId", activity.selectedAddressListBean.getId() + "");
			} else {
				map.put("addressId", "-1");
			}
			String urlStr = app.getBaseUrl() + "/wxshop/product/"
					+ productId + "?";
			HttpRequest request = new HttpRequest(urlStr, map, false,
					new GoodsDetailCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(
					request, GoodsDetailRequestBean.class);
		}
		// The task result is unused; the outcome arrives through the callback instead.
		return null;
	}

}
