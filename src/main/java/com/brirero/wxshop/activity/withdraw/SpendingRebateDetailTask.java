/*
 * Picks the detail request by the activity's change type once ensureValidToken returns true. "1"
 * calls expenditureGlod with mId, and "2" calls rebateGlod for page 1. Any other value, including
 * null, requests nothing.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SpendingRebateDetailTask extends
		AsyncTask<Integer, Integer, Void> {
	private SpendingRebateDetailActivity activity;

	SpendingRebateDetailTask(SpendingRebateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			if ("1".equals(activity.mChangeType)) {
				activity.expenditureGlod(activity.mId);
			} else if ("2".equals(activity.mChangeType)) {
				activity.rebateGlod(activity.mId, 1);
			}
		}

		return null;
	}

}
