/*
 * Requests one page of the user's win records with a GET after ensuring a valid token, and hands
 * the reply to WinAwardListCallback. The page number comes from the caller: 1 from the refresh
 * listener, or the last page plus one from the load-more listener.
 */
package com.brirero.wxshop.activity.shake;

import android.os.AsyncTask;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shake.ShakeWinAwardListRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class WinAwardListTask extends AsyncTask{

	final ShakeWinAwardListActivity activity;
	/**
	 * This value is sent as the page parameter.
	 */
	private int position;
	private WxshopApp app;

	WinAwardListTask(ShakeWinAwardListActivity activity,int position,WxshopApp app) {
		this.activity = activity;
		this.position = position;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object[] arg0){
		TokenVerifier.getInstance(activity.getActivity());
		// If the token cannot be made valid, nothing is sent and the list stays as it was.
		if(TokenVerifier.ensureValidToken()){
			Map<String,String> params = new HttpParameterMap(App.getContext());
			params.put("page",position+"");
			// The page size is fixed at 10, and the callback's paging relies on the page and
			// totalPage values the server returns.
			params.put("pageSize", 10+"");
			params.put("token", app.getToken().getContent());
			HttpRequest request = new HttpRequest(app.getBaseUrl()+"/wxshop/lottery/results?",
					params, true,new WinAwardListCallback(this));
			HttpManager.getInstance(activity.getActivity()).get(request, ShakeWinAwardListRequestBean.class);
		}
		return null;
	}

}
