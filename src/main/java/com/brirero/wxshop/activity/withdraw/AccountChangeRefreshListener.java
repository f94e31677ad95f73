/*
 * Reloads the account-change records from page 1 when the list is pulled to refresh, but only
 * after TokenVerifier confirms a valid token; otherwise the gesture does nothing.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnRefreshListener;
import com.brirero.wxshop.net.TokenVerifier;

final class AccountChangeRefreshListener implements OnRefreshListener {
    private AccountChangeRecodeCallback callback;

    AccountChangeRefreshListener(AccountChangeRecodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRefresh() {
        TokenVerifier.getInstance(callback.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            callback.activity.accountChange(1);
        }
    }
}
