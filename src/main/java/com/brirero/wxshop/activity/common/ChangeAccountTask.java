/*
 * Applies the same token check to switching accounts. Off the main thread, it prepares
 * TokenVerifier with the activity and calls changeAccount only when ensureValidToken returns true.
 * The task's result is always null.
 */
package com.brirero.wxshop.activity.common;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class ChangeAccountTask extends AsyncTask {

    private AccountManagerActivity activity;

    ChangeAccountTask(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        TokenVerifier.getInstance(this.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            this.activity.changeAccount();
        }
        return null;
    }
}
