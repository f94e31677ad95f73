/*
 * Fetches one win record, selected by the activity's lotteryResultId, with a GET on a background
 * thread once a valid token is ensured, and routes the reply to WinAwardDetailCallback.
 */
package com.brirero.wxshop.activity.shake;

import android.os.AsyncTask;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shake.ShakeWinAwardDetailRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class WinAwardDetailTask extends AsyncTask{

	final ShakeWinAwardDetailActivity activity;
	private WxshopApp app;
	
	WinAwardDetailTask(ShakeWinAwardDetailActivity activity,WxshopApp app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		TokenVerifier.getInstance(activity.getActivity());
		// If the token cannot be made valid, nothing is sent and the callback never runs.
		if(TokenVerifier.ensureValidToken()){
			Map<String,String> params = new HttpParameterMap(App.getContext());
			params.put("token", app.getToken().getContent());
			params.put("lotteryResultId", activity.lotteryResultId);
			HttpRequest request = 
					new HttpRequest(app.getBaseUrl()+"/wxshop/lottery/result?",
							params, true,new WinAwardDetailCallback(this));
			// The reply is parsed as ShakeWinAwardDetailRequestBean, the type
			// WinAwardDetailCallback casts to.
			HttpManager.getInstance(activity.getActivity()).get(request, ShakeWinAwardDetailRequestBean.class);
		}
		return null;
	}
	
}
