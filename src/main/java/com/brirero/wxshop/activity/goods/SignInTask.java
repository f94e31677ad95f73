/*
 * Runs the token check off the UI thread for GreatGoodsActivity. Only when the check passes does
 * it start the sign-in status request, from that background thread.
 */
package com.brirero.wxshop.activity.goods;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SignInTask extends AsyncTask<Integer, Void, Void> {
    private GreatGoodsActivity activity;

    SignInTask(GreatGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Integer... params) {
        TokenVerifier.getInstance(activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            activity.signInToCompletion();
        }
        return null;
    }
}
