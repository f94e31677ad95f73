/*
 * Runs the first load of the activation member list on a background thread. It prepares
 * TokenVerifier with the activity and requests page 1 only if the token check passes. If the check
 * fails, nothing is requested and the task returns null.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class ActivationMemberLoadTask extends AsyncTask {
	private ActivationMemberActivity memberActivity;

	ActivationMemberLoadTask(ActivationMemberActivity activity) {
		memberActivity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(memberActivity.getActivity());
	     if(TokenVerifier.ensureValidToken()){
	    	 memberActivity.getProductList(1);
	     }
		return null;
	}
}
