/*
 * Submits a bank withdrawal on a background thread. It reaches BalanceWithdrawActivity through the
 * WithdrawBusinessCheckCallback that started it, and sends the request only if the token check
 * passes.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class CashBankTask extends AsyncTask {
    private WithdrawBusinessCheckCallback parent;

    CashBankTask(WithdrawBusinessCheckCallback callback) {
        this.parent = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(this.parent.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            // haveBindingBankCartResultBean must already be set on the activity before this task
            // runs. Its getId() fills the first and third arguments, and mAmount supplies the
            // amount.
            this.parent.activity.cashBank(this.parent.activity.haveBindingBankCartResultBean.getId(), this.parent.activity.mAmount, this.parent.activity.haveBindingBankCartResultBean.getId());
        }
        return null;
    }
}
