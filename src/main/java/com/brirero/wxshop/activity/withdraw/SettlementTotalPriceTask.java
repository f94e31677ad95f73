/*
 * Fetches the settlement total on a worker thread and skips the request entirely when
 * ensureValidToken returns false.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SettlementTotalPriceTask extends AsyncTask<Integer, Integer, Void> {
	private SettlementRecodeActivity activity;

	SettlementTotalPriceTask(SettlementRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.historySettlementTotalPrice();
		}

		return null;
	}

}
