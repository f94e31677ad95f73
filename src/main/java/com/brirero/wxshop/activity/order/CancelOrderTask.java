/*
 * Runs the order cancellation in the background, calling cancleOrderRequest only after
 * TokenVerifier reports a valid token; otherwise the request is skipped and null is returned.
 */
package com.brirero.wxshop.activity.order;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

/**
 * 取消订单任务
 */
final class CancelOrderTask extends AsyncTask {
	private CancelOrderListener listener;

	CancelOrderTask(CancelOrderListener listener) {
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// getInstance is called with the activity first, and its return value is not used.
		TokenVerifier.getInstance(listener.activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			listener.activity.cancleOrderRequest();
		}
		return null;
	}
}
