/*
 * Background task for MySalesDetailActivity. Once TokenVerifier.ensureValidToken() returns true,
 * it loads the sales info for activity.mId on the worker thread. It shows a failure toast on the
 * UI thread only when that id is empty.
 */
package com.brirero.wxshop.activity.order;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brirero.wxshop.net.TokenVerifier;

import org.springframework.util.StringUtils;

final class LoadSalesDetailTask extends AsyncTask {
	
    private MySalesDetailActivity activity;
    
	LoadSalesDetailTask(MySalesDetailActivity activity) {
		this.activity=activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		// The returned instance is unused; the static ensureValidToken check follows.
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			if (!StringUtils.isEmpty(activity.mId)) {
				
				activity.loadSalesInfo(activity.mId);

			} else {
				// FALSE is returned only for an empty id; a failed token check and a completed
				// load both return null, so neither shows the toast.
				return Boolean.FALSE;

			}

		}

		return null;

	}

	@Override
	protected void onPostExecute(Object result) {
		if (Boolean.FALSE.equals(result)) {
			Toast.makeText(activity.getActivity(), "获取销售单详情失败",
					Toast.LENGTH_SHORT).show();
		}
	}

}
