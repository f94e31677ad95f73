/*
 * Sends one cart change for a single product of ShopcartActivity after a token check, and passes
 * the reply to ModifyCartCallback. The caller's action string becomes the last path segment, so
 * one task serves several cart endpoints with the same parameters.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class CartItemUpdateTask extends AsyncTask {

	final ShopcartActivity activity;
	private WxshopApp app;
	private String productId;
	private String addType;
	private String action;
	
	CartItemUpdateTask(ShopcartActivity activity, WxshopApp app, String productId, String addType, String action) {
		this.activity = activity;
		this.app = app;
		this.productId = productId;
		this.addType = addType;
		this.action = action;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if(TokenVerifier.ensureValidToken()){
			Map<String, String> params1 = new HttpParameterMap(activity.getActivity());
			params1.put("token", app.getToken().getContent());
			params1.put("pId", productId);
			// The amount is fixed at 1, so each task changes the cart by one unit of the product.
			// The addressId is read from the activity when the task runs.
			params1.put("amount", "1");
			params1.put("pAddType", addType);
			params1.put("addressId", activity.addressId);
			HttpRequest request = new HttpRequest(app.getBaseUrl()+"/wxshop/cart/"+action+"?", params1, true, new ModifyCartCallback(this));
			HttpManager.getInstance(activity.getActivity()).post(request, ShopCartRequestBean.class);
		}
		return null;
	}
}
