/*
 * Performs the first withdraw record load, page 1, on a background thread once TokenVerifier
 * confirms a valid token. The task returns null and has no post-execute step.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class WithdrawRecodeLoadTask extends AsyncTask {
    private WithdrawRecodeActivity activity;

    WithdrawRecodeLoadTask(WithdrawRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            activity.mSendHttpRequest(1);
        }
        return null;
    }
}
