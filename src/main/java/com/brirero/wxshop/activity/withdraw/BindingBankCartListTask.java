/*
 * Loads the user's bound bank cards for ChooseWithdrawWayActivity on a background thread. It calls
 * haveBindingBankCartList only when the token check passes, and returns null either way.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class BindingBankCartListTask extends AsyncTask {
    private ChooseWithdrawWayActivity activity;

    BindingBankCartListTask(ChooseWithdrawWayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The verifier instance is obtained for this activity before the static token check. If
        // the check fails, the list is never requested.
        TokenVerifier.getInstance(this.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            this.activity.haveBindingBankCartList();
        }
        return null;
    }
}
