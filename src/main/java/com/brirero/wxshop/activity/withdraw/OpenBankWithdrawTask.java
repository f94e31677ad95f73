/*
 * Checks on a background thread whether bank withdrawal is open. It reaches
 * BalanceWithdrawActivity through the WithdrawCheckCallback that started it, and calls the
 * activity only if the token check passes.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class OpenBankWithdrawTask extends AsyncTask {
    private WithdrawCheckCallback parent;

    OpenBankWithdrawTask(WithdrawCheckCallback callback) {
        this.parent = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(this.parent.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            // isOpenBankWithdraw runs on this background thread, not the UI thread.
            this.parent.activity.isOpenBankWithdraw();
        }
        return null;
    }
}
