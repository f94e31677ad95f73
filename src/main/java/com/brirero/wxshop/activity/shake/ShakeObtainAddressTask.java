/*
 * Checks the token on a background thread and, only if the check passes, calls obtainAddressList
 * on the ShakeLineCashWinAwardActivity.
 */
package com.brirero.wxshop.activity.shake;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

/**
 * 请求收货地址
 * */
final class ShakeObtainAddressTask extends AsyncTask<Object, Object, Object>
{
	private ShakeLineCashWinAwardActivity activity;

	ShakeObtainAddressTask(ShakeLineCashWinAwardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken())
		{
			// Runs on the background thread, not on the UI thread.
			activity.obtainAddressList();
		}
		return null;
	}
}
