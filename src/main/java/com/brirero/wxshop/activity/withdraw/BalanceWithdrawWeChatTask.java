/*
 * Runs a WeChat withdrawal of the activity's mAmount on a background thread. It sends only when
 * the token check passes; otherwise nothing is sent and the task returns null.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class BalanceWithdrawWeChatTask extends AsyncTask {
    private BalanceWithdrawActivity activity;

    BalanceWithdrawWeChatTask(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The returned instance is discarded. The call always precedes the static ensureValidToken
        // check, the same order every task in this package uses.
        TokenVerifier.getInstance(this.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            this.activity.cashWeChat(this.activity.mAmount);
        }
        return null;
    }
}
