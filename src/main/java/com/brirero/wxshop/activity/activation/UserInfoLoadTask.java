/*
 * Loads the user info for UserCenterActivity on a background thread. TokenVerifier is prepared
 * with the activity, and gettingUserInfo is called only when the token check passes; otherwise the
 * task returns null without a request.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class UserInfoLoadTask extends AsyncTask {
	private UserCenterActivity userCenterActivity;

	UserInfoLoadTask(UserCenterActivity activity) {
		userCenterActivity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(userCenterActivity.getActivity());
	     if(TokenVerifier.ensureValidToken()){
	    	 userCenterActivity.gettingUserInfo();
	     }
		return null;
	}
}
