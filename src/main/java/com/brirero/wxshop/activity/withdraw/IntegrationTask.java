/*
 * Background AsyncTask that sets up TokenVerifier with MyIntergrationActivity's context, runs the
 * static token check and, on success, calls getIntergration from the background thread; its result
 * is always null.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class IntegrationTask extends AsyncTask<Object, Object, Object> {
	private MyIntergrationActivity activity;

	IntegrationTask(MyIntergrationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		// 只有 token 有效时才请求换购币详情
		if (TokenVerifier.ensureValidToken()) {
			activity.getIntergration();
		}
		return null;
	}
}
