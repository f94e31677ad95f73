/*
 * Loads the first page of settlement records on a worker thread, but only after ensureValidToken
 * returns true. Otherwise nothing is requested.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SettlementRecodeTask extends AsyncTask<Integer, Integer, Void> {
	private SettlementRecodeActivity activity;

	SettlementRecodeTask(SettlementRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.historySettleRecode(1);
		}

		return null;
	}

}
