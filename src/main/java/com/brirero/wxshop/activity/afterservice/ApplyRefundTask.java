/*
 * Background task that calls TokenVerifier.ensureValidToken() and runs activity.refund() only when
 * it returns true; the task result is always null.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class ApplyRefundTask extends AsyncTask<Object, Object, Object> {
	private ApplyRefundActivity activity;

	ApplyRefundTask(ApplyRefundActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.refund();
		}
		return null;
	}

}
