/*
 * Background task that keeps an image URL and its position and, only when
 * TokenVerifier.ensureValidToken() returns true, passes both to the activity's deleteUploadImage;
 * otherwise no deletion is sent.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class DeleteUploadImageTask extends AsyncTask<Object, Object, Object> {
	private ApplyReturnSalesReasonActivity activity;
	private String imageUrl;
	private int position;
	
	DeleteUploadImageTask(ApplyReturnSalesReasonActivity activity, String imageUrl, int position ){
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.position = position;
	}
	@Override
	protected Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.deleteUploadImage(imageUrl, position);
		}
		return null;
	}
}
