/*
 * Background task that uses the adapter's context to get the token verifier, then deletes the
 * listener's address only when a valid token is ensured.
 */
package com.brirero.wxshop.adapter;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class DeleteAddressTask extends AsyncTask<Void, Integer, Void> {
	private DeleteAddressListener listener;

	DeleteAddressTask(DeleteAddressListener listener) {
		this.listener = listener;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// The returned instance is discarded; only the static check on the next line decides
		// whether the delete runs.
		TokenVerifier.getInstance(listener.adapter.context);
		if (TokenVerifier.ensureValidToken()) {
			listener.adapter.deleteAddress(listener.address);
		}

		return null;
	}
}
