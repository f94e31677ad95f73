/*
 * On a background thread, initialises TokenVerifier with the activity's context, then calls
 * signInToCompletion on the callback's activity only when ensureValidToken returns true.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SignInTask extends AsyncTask {
    private UserInfoCallback owner;

    SignInTask(UserInfoCallback callback) {
        this.owner = callback;
    }

    @Override
    protected final Object doInBackground(Object[] ts) {

        TokenVerifier.getInstance(this.owner.activity.getActivity());

        if (TokenVerifier.ensureValidToken())
            this.owner.activity.signInToCompletion();
        return null;
    }
}
