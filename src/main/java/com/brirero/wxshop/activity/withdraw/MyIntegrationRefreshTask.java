/*
 * Reloads the first page of the coin list on a worker thread once ensureValidToken returns true.
 * The list callback then clears the old rows because the page is 1.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class MyIntegrationRefreshTask extends AsyncTask<Integer, Integer, Void> {
	private MyIntegrationRefreshListener parent;

	MyIntegrationRefreshTask(MyIntegrationRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		TokenVerifier.getInstance(parent.parent.activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			parent.parent.activity.getMyIngergrationList("1", "10");
		}

		return null;
	}

}
