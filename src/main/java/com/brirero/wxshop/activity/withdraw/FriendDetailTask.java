/*
 * Background AsyncTask that first sets up TokenVerifier with FriendsDetailActivity's context, then
 * runs the static token check before calling getFriendInfo; its result is always null.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class FriendDetailTask extends AsyncTask<Object, Object, Object> {
	private FriendsDetailActivity activity;

	FriendDetailTask(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		// 只有 token 有效时才请求粉丝详情
		if (TokenVerifier.ensureValidToken()) {
			activity.getFriendInfo();
		}
		return null;
	}
}
