/*
 * Requests the friend count for UserCenterActivity on a background thread. It prepares
 * TokenVerifier with the activity and calls friendsCount only when the token check passes;
 * otherwise it returns null without a request.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class FriendsCountTask extends AsyncTask {
	private UserCenterActivity userCenterActivity;

	FriendsCountTask(UserCenterActivity activity) {
		userCenterActivity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(userCenterActivity.getActivity());
	     if(TokenVerifier.ensureValidToken()){
	    	 userCenterActivity.friendsCount();
	     }
		return null;
	}
}
