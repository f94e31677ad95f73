/*
 * Runs the token check off the main thread. Only if ensureValidToken reports a valid token does it
 * request headline page 1; doInBackground always returns null.
 */
package com.brirero.wxshop.activity.sign;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class HeadLineLoadTask extends AsyncTask {
	private HeadLineActivity activity;

	HeadLineLoadTask(HeadLineActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.headLineList(1);
		}

		return null;
	}
}
