/*
 * Sends the sign-in request for UserCenterActivity on a background thread. It calls sign only when
 * TokenVerifier, prepared with the activity, passes its check; otherwise it returns null.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SignTask extends AsyncTask {
	private UserCenterActivity userCenterActivity;

	SignTask(UserCenterActivity activity) {
		userCenterActivity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(userCenterActivity.getActivity());
	     if(TokenVerifier.ensureValidToken()){
	    	 userCenterActivity.sign();
	     }
		return null;
	}
}
