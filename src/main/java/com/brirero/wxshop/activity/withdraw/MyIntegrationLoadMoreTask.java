/*
 * Background request for the next page of the coin list, sent only when ensureValidToken returns
 * true.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class MyIntegrationLoadMoreTask extends AsyncTask<Integer, Integer, Void> {
	private MyIntegrationLoadMoreListener parent;

	MyIntegrationLoadMoreTask(MyIntegrationLoadMoreListener parent) {
		this.parent = parent;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		TokenVerifier.getInstance(parent.parent.activity.getActivity());
		if (TokenVerifier.ensureValidToken()
				&& parent.bean != null && parent.bean != null) {
			// Page numbers are sent as strings. A reply for page 2 leads to a request for "3" with
			// size "10".
			parent.parent.activity.getMyIngergrationList((parent.bean
					.getResult().getPage() + 1) + "", "10");
		}

		return null;
	}

}
