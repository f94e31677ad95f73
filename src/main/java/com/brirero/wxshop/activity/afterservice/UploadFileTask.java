/*
 * Background task that uploads one file: only when TokenVerifier.ensureValidToken() returns true,
 * it passes the file's path and name to the activity's uploadFile. The task result is always null.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

import java.io.File;

final class UploadFileTask extends AsyncTask<Object, Object, Object> {

	private ApplyReturnSalesReasonActivity activity;
	private File file;

	UploadFileTask(ApplyReturnSalesReasonActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}
	@Override
	protected Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			activity.uploadFile(file.getPath(), file.getName());
		}
		return null;
	}
	
}
