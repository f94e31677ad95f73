/*
 * Loads the full cart for ShopcartActivity on a background thread after a token check, and hands
 * the reply to ShopcartLoadCallback. Nothing is sent when ensureValidToken returns false.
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

final class ShopcartLoadTask extends AsyncTask {

	final ShopcartActivity activity;
	private WxshopApp app;
	
	ShopcartLoadTask(ShopcartActivity activity, WxshopApp app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if(TokenVerifier.ensureValidToken()){
			Map<String, String> maps = new HttpParameterMap(activity.getActivity());
			maps.put("token", app.getToken().getContent());
			// addressId is read from the activity when the task runs, so the cart is fetched for
			// whichever address is current at that moment.
			maps.put("addressId", activity.addressId);
			HttpRequest request = new HttpRequest(app.getBaseUrl()+"/wxshop/cart"+"?", maps, true,new ShopcartLoadCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(request, ShopCartRequestBean.class);
		}
		return null;
	}
}
