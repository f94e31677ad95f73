/*
 * Runs on an AsyncTask worker thread. Only when TokenVerifier reports a valid token does it call
 * signOrShare with 1 and the detail's message id; otherwise nothing is sent.
 */
package com.brirero.wxshop.activity.sign;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SignOrShareTask extends AsyncTask<Object, Void, Object>{
	private HeadLineDetailActivity activity;
	SignOrShareTask(HeadLineDetailActivity act){
		activity = act;
	}
	@Override
	protected Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if(TokenVerifier.ensureValidToken()){
			activity.signOrShare(1, activity.mMessageId);
		}
		return null;
	}
}
