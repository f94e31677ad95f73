/*
 * Reloads the sales list from page 1 on pull-to-refresh, which makes MySalesListCallback clear the
 * held rows before adding.
 */
package com.brirero.wxshop.activity.order;

import com.brirero.baselib.view.listview.OnRefreshListener;
import com.brirero.wxshop.net.TokenVerifier;

final class MySalesListRefreshListener implements OnRefreshListener {
    private MySalesListCallback callback;

    MySalesListRefreshListener(MySalesListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        // Like every task and listener here, this calls getInstance with the activity before the
        // static ensureValidToken check; keep that order.
        TokenVerifier.getInstance(callback.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            callback.activity.salesList(1);
        }
    }
}
