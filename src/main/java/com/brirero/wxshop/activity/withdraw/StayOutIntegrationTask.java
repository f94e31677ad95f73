/*
 * Runs the activity's getStayGoldInfo request on a worker thread with the fixed arguments 1 and
 * 10, only when ensureValidToken returns true.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class StayOutIntegrationTask extends
		AsyncTask<Integer, Integer, Void> {
	private StayOutIntegrationActivity activity;

	StayOutIntegrationTask(StayOutIntegrationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.getStayGoldInfo(1, 10);
		}

		return null;
	}

}
