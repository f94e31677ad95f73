/*
 * Fetches the task advertisement for UserCenterActivity on a background thread. It reaches the
 * activity through the userCenterActivity field of the given SignResultCallback, and calls
 * taskAdvInfo only when TokenVerifier's check passes.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class TaskAdvInfoTask extends AsyncTask {
	private SignResultCallback callback;

	TaskAdvInfoTask(SignResultCallback signCallback) {
		callback = signCallback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(callback.userCenterActivity.getActivity());
	     if(TokenVerifier.ensureValidToken()){
	    	 callback.userCenterActivity.taskAdvInfo();
	     }
		return null;
	}
}
