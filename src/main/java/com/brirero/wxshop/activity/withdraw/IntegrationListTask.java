/*
 * Background AsyncTask that sets up TokenVerifier with MyIntergrationActivity's context, then
 * calls getMyIngergrationList with string arguments if the token check passes; it always returns
 * null.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class IntegrationListTask extends AsyncTask<Object, Object, Object> {
	private MyIntergrationActivity activity;

	IntegrationListTask(MyIntergrationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		// 第一页，每页 10 条，与下拉刷新相同
		if (TokenVerifier.ensureValidToken()) {
			activity.getMyIngergrationList("1", "10");
		}
		return null;
	}
}
