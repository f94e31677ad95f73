/*
 * Worker-thread step started by ShareResultCallback. Once TokenVerifier confirms a valid token, it
 * asks the callback's activity to request ad-slot info. The Integer params are ignored.
 */
package com.brirero.wxshop.activity.sign;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class TaskAdvInfoTask extends AsyncTask<Integer, Void, Void>{
	private ShareResultCallback owner;
	TaskAdvInfoTask(ShareResultCallback rc){
		owner = rc;
	}
	@Override
	protected Void doInBackground(Integer... params) {
		TokenVerifier.getInstance(owner.activity.getActivity());
		if(TokenVerifier.ensureValidToken()){
			owner.activity.taskAdvInfo();
		}
		return null;
	}
}
