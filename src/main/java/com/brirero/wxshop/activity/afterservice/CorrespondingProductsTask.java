/*
 * Background task that calls TokenVerifier.ensureValidToken() and loads the corresponding products
 * through activity.getCorrespondingProducts() only when it returns true; the task result is always
 * null.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class CorrespondingProductsTask extends AsyncTask<Object, Object, Object> {
	private ApplyCorrespondingProductsSelectProductActivity activity;

	CorrespondingProductsTask(
			ApplyCorrespondingProductsSelectProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.getCorrespondingProducts();
		}
		return null;
	}

}
