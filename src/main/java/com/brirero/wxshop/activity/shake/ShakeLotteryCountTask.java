/*
 * Fetches the remaining lottery chances on a background thread. It checks the token, then sends a
 * GET with the token and lotteryId. The reply is parsed into CommonBean and handed to
 * ShakeLotteryCountCallback. If the token check fails, no request is sent.
 */
package com.brirero.wxshop.activity.shake;

import android.os.AsyncTask;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.CommonBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

/**
 * 获取摇一摇次数
 */
final class ShakeLotteryCountTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * Package-visible so ShakeLotteryCountCallback can reach the activity through the task.
	 */
	final ShakeActivity activity;
	private WxshopApp app;
	ShakeLotteryCountTask(ShakeActivity activity, WxshopApp app)
	{
		this.activity = activity;
		this.app = app;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Called before the static ensureValidToken check; the returned instance is not used.
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken())
		{
			Map<String, String> parameters = new HttpParameterMap(
					App.getContext());
			parameters.put("token", app.getToken().getContent());
			parameters.put("lotteryId", activity.lotteryId);
			HttpRequest httpRequest = new HttpRequest(
					app.getBaseUrl() + "/wxshop/lottery/draw/count?",
					parameters, true, new ShakeLotteryCountCallback(this));
			// A GET here, unlike the draw request, which is a POST.
			HttpManager.getInstance(activity.getActivity()).get(httpRequest,
					CommonBean.class);

		}

		// Always returns null; the callback carries the result.
		return null;
	}
}
