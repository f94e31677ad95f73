/*
 * Fetches the user's saved addresses for SettlementActivity on a background thread after a token
 * check, and hands the reply to AddressListCallback. When ensureValidToken returns false, no
 * request is sent, so no callback runs.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

final class AddressListTask extends AsyncTask {

	final SettlementActivity activity;
	
	AddressListTask(SettlementActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if(TokenVerifier.ensureValidToken()){
			HttpParameterMap maps = new HttpParameterMap(activity.getActivity());
			WxshopApp app = (WxshopApp) activity.getApplicationContext();
			maps.put("token", app.getToken().getContent());
			// Asks for one page of up to 100 entries. The callback picks its default from the end
			// of whatever this page returns.
			maps.put("page", "1");
			maps.put("pageSize", "100");
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append(app.getBaseUrl())
					.append("/wxshop/user/address").append("?");
			HttpRequest request = new HttpRequest(stringbuilder.toString(), maps, true,new AddressListCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(request, SelectedAddressBean.class);
		}
		return null;
	}
}
