/*
 * Runs the first sales-list load off the main thread. After the token check passes, it asks the
 * activity for page 1 and returns null.
 */
package com.brirero.wxshop.activity.order;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class MySalesListTask extends AsyncTask<String, Integer, String> {
    private MySalesListActivity activity;

    MySalesListTask(MySalesListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(String... params) {
        TokenVerifier.getInstance(activity.getActivity());
        // If the check fails, nothing is requested and no callback will run.
        if (TokenVerifier.ensureValidToken()) {
            activity.salesList(1);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        // The result is always null, and nothing beyond the superclass call happens here.
        super.onPostExecute(result);
    }
}
