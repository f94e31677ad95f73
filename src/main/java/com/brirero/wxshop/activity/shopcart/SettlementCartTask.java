/*
 * Loads the selected cart items for SettlementActivity on a background thread after a token check,
 * and hands the reply to SettlementCartCallback. No request and no callback follow when
 * ensureValidToken returns false.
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

final class SettlementCartTask extends AsyncTask {

	final SettlementActivity activity;
	private WxshopApp app;
	
	SettlementCartTask(SettlementActivity activity, WxshopApp app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if(TokenVerifier.ensureValidToken()){
			Map<String, String> maps = new HttpParameterMap(activity.getActivity());
			// The request always carries an addressId: "-1" is sent while no address is selected,
			// for example before the address list has loaded.
			if (activity.selectedAddressListBean != null)
				maps.put("addressId", activity.selectedAddressListBean.getId() + "");
			else
				maps.put("addressId", "-1");
			maps.put("token", app.getToken().getContent());
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append(app.getBaseUrl())
					.append("/wxshop/cart/select").append("?");
			HttpRequest request = new HttpRequest(stringbuilder.toString(), maps, true,new SettlementCartCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(request, ShopCartRequestBean.class);
		}
		return null;
	}
}
