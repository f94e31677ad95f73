/*
 * Runs a lottery draw on a background thread. It first checks the token, then posts the token,
 * lottery id, the activity's latitude and longitude, and the IMSI when there is one. The reply is
 * parsed into ShakeIsWinAwardRequestBean and handed to ShakeDrawCallback. If the token check
 * fails, no request is sent and no callback runs.
 */
package com.brirero.wxshop.activity.shake;

import android.os.AsyncTask;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shake.ShakeIsWinAwardRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

/**
 * 执行抽奖
 * */
final class ShakeDrawTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * Package-visible so ShakeDrawCallback can reach the activity through the task.
	 */
	final ShakeActivity activity;
	private WxshopApp app;

	ShakeDrawTask(ShakeActivity activity, WxshopApp app)
	{
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Called before the static ensureValidToken check; its return value is not used.
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken())
		{
			Map<String, String> parameters = new HttpParameterMap(
					App.getContext());
			parameters.put("token", app.getToken().getContent());
			parameters.put("lotteryId", activity.lotteryId);
			parameters.put("longitude", activity.longitude);
			parameters.put("latitude", activity.latitude);
			// lotteryImsi is sent only when getIMSI returns non-null.
			if(activity.getIMSI(activity.getActivity())!=null){
				parameters.put("lotteryImsi", activity.getIMSI(activity.getActivity()));
			}
			HttpRequest httpRequest = new HttpRequest(
					app.getBaseUrl() + "/wxshop/lottery/draw?",
					parameters, true, new ShakeDrawCallback(this));
			HttpManager.getInstance(activity.getActivity()).post(
					httpRequest, ShakeIsWinAwardRequestBean.class);
		}

		// The result is always null; the outcome reaches the UI through the callback, not through
		// onPostExecute.
		return null;
	}
}
