/*
 * Fetches the shake QR code for UserCenterActivity on a background thread. Once the token check
 * passes, it sends a GET to the given URL with an empty parameter map. ShakeQrCodeCallback
 * receives the reply parsed as ShakeQrCodeRequestBean.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.bean.shake.ShakeQrCodeRequestBean;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.HashMap;

final class ShakeQrCodeTask extends AsyncTask {
	/**
	 * This field is package-private so ShakeQrCodeCallback, which is given this task, can reach
	 * the activity.
	 */
	final UserCenterActivity userCenterActivity;
	private String url;

	ShakeQrCodeTask(UserCenterActivity activity, String shakeUrl) {
		userCenterActivity = activity;
		url = shakeUrl;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(userCenterActivity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			HashMap<String, String> params1 = new HashMap<>();
			HttpRequest request = new HttpRequest(url, params1, false,
					new ShakeQrCodeCallback(this));
			HttpManager.getInstance(userCenterActivity.getActivity()).get(request,
					ShakeQrCodeRequestBean.class);

		}
		return null;
	}

}
