/*
 * Background task that checks the login token and, only when it is valid, calls taskAdvInfo() off
 * the UI thread on the activity held by the SignResultCallback.
 */
package com.brirero.wxshop.activity.goods;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class TaskAdvInfoTask extends AsyncTask {

    private SignResultCallback callback;

    TaskAdvInfoTask(SignResultCallback signCallback) { this.callback=signCallback; }

    @Override
    protected Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(callback.goodsActivity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            callback.goodsActivity.taskAdvInfo();
        }
        return null;
    }
}
