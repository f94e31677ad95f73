/*
 * Background task that checks a shop number with the server before SettlementActivity submits an
 * order. Once a valid token is ensured, it sends the token and the shop number as oaShopNo in a
 * GET to the shop number endpoint. ShopNoCheckCallback then decides, through the activity field,
 * whether the order is submitted. No request goes out without a valid token.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.CommonBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

//参数校验
final class ShopNoCheckTask extends AsyncTask {
	
	final SettlementActivity activity;
	
	private WxshopApp app;
	
	/**
	 * The shop number to check, fixed at construction.
	 */
	private String shopNo;

	ShopNoCheckTask(final SettlementActivity activity, final WxshopApp app, final String shopNo) {
		super();
		this.activity = activity;
		this.app = app;
		this.shopNo = shopNo;
	}

	@Override
	protected final Object doInBackground(final Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			Map map = new HttpParameterMap(activity.getActivity());
			map.put("token", app.getToken().getContent());
			map.put("oaShopNo", shopNo);
			String urlStr = app.getBaseUrl() + "/wxshop/order/shop/no?";
			HttpRequest request = new HttpRequest(urlStr, map, true,
					new ShopNoCheckCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(
					request, CommonBean.class);
		}
		// Nothing is returned; the decision is made in the callback.
		return null;
	}

}
