/*
 * Places the activation goods order on a background thread once ActivationUserSpecificCallback has
 * accepted the referrer. It prepares TokenVerifier with the detail activity and calls payForGoods
 * only when the token check passes; otherwise it returns null.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class ActivationReferrerTask extends AsyncTask {
	private ActivationUserSpecificCallback callback;

	ActivationReferrerTask(ActivationUserSpecificCallback userCallback) {
		callback = userCallback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TokenVerifier.getInstance(callback.detailActivity.getActivity());
	     if(TokenVerifier.ensureValidToken()){
			 callback.detailActivity.payForGoods();
		 }
		return null;
	}
}
