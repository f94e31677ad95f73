/*
 * Background AsyncTask started from FriendsActivity.onCreate; it sets up TokenVerifier with the
 * activity's context, then runs the static token check, and its result is always null.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class FriendsListTask extends AsyncTask<Object, Object, Object> {
	private FriendsActivity activity;

	FriendsListTask(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		// 只有 token 有效时才请求粉丝列表
		if (TokenVerifier.ensureValidToken()) {
			activity.getFriendsList();
		}
		return null;
	}
}
