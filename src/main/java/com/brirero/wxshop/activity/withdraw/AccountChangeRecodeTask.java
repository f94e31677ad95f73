/*
 * Runs in the background: it makes sure the token is valid, then has the activity request the
 * first page of records. The result is always null.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class AccountChangeRecodeTask extends AsyncTask<Object, Object, Object> {
	private AccountChangeRecodeActivity activity;

	AccountChangeRecodeTask(AccountChangeRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		// 只有 token 有效时才请求第一页
		if (TokenVerifier.ensureValidToken()) {
			activity.accountChange(1);
		}
		return null;
	}
}
