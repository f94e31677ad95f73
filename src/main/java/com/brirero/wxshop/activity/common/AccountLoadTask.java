/*
 * Loads the account list on a background thread. It prepares TokenVerifier with the activity and
 * calls getAccountList only when ensureValidToken returns true; otherwise it does nothing.
 */
package com.brirero.wxshop.activity.common;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class AccountLoadTask extends AsyncTask {

    private AccountManagerActivity activity;

    AccountLoadTask(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        TokenVerifier.getInstance(this.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            this.activity.getAccountList();
        }
        return null;
    }
}
