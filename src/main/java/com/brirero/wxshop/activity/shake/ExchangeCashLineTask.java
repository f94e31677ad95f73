/*
 * Posts the shipping address chosen for a won prize to the lottery exchange endpoint on a
 * background thread. It reads lotteryResultId and the selected address bean straight from
 * ShakeLineCashWinAwardActivity, so both must be set before execute is called. The reply is parsed
 * as ShakeCashLineRequestBean and handed to ExchangeCashLineCallback.
 */
package com.brirero.wxshop.activity.shake;

import android.os.AsyncTask;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shake.ShakeCashLineRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class ExchangeCashLineTask extends AsyncTask{
	
	final ShakeLineCashWinAwardActivity activity;

	private WxshopApp app;
	
	ExchangeCashLineTask(ShakeLineCashWinAwardActivity activity,WxshopApp app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		// The returned instance is discarded, so this call is made only for whatever setup it does
		// before the static check below.
		TokenVerifier.getInstance(activity.getActivity());
		// Without a valid token no request is sent and the callback never runs.
		if(TokenVerifier.ensureValidToken()){
			Map<String,String> params = new HttpParameterMap(App.getContext());
			params.put("token", app.getToken().getContent());
			params.put("lotteryResultId", activity.lotteryResultId);
			params.put("shippingProvince", activity.bean.getProvinceName());
			params.put("shippingCity", activity.bean.getCityName());
			params.put("shippingCountry", activity.bean.getCountryName());
			params.put("shippingAddress", activity.bean.getDetail());
			params.put("shippingPerson", activity.bean.getReceiver());
			params.put("shippingMobile", activity.bean.getPhone());
			params.put("shippingPostcode", activity.bean.getZipCode());
			HttpRequest request = 
					new HttpRequest(app.getBaseUrl()+"/wxshop/lottery/exchange/online?",
							params, true,new ExchangeCashLineCallback(this));
			// Passing the class tells HttpManager what type to parse the reply into, and that is
			// the type the callback casts to.
			HttpManager.getInstance(activity.getActivity()).post(request, ShakeCashLineRequestBean.class);
		}
		// The task's own result is unused because all reply handling happens in the callback.
		return null;
	}
	
}
