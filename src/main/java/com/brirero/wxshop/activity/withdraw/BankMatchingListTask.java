/*
 * Fetches the bank matching list for AddBankCardActivity on a background thread, reaching the
 * activity through its ActivityHandler. The fetch happens only after the token check passes.
 */
package com.brirero.wxshop.activity.withdraw;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class BankMatchingListTask extends AsyncTask {
    private AddBankCardActivity.ActivityHandler activityRef;

    BankMatchingListTask(AddBankCardActivity.ActivityHandler handler) {
        this.activityRef = handler;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The activity is read twice through the handler's activityRef with get(). Both reads need
        // the same live AddBankCardActivity, because the result is cast and used directly.
        TokenVerifier.getInstance((Activity) this.activityRef.activityRef.get());
        if (TokenVerifier.ensureValidToken()) {
            ((AddBankCardActivity) this.activityRef.activityRef.get()).getBankMatchingList();
        }
        return null;
    }
}
