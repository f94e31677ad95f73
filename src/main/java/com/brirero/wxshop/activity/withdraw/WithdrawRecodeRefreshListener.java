/*
 * Pull to refresh on the withdraw record list requests page 1 again once the token is valid;
 * WithdrawRecodeCallback then clears mDataList because the page is 1.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnRefreshListener;
import com.brirero.wxshop.net.TokenVerifier;

final class WithdrawRecodeRefreshListener implements OnRefreshListener {
    private WithdrawRecodeCallback callback;

    WithdrawRecodeRefreshListener(WithdrawRecodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRefresh() {
        TokenVerifier.getInstance(callback.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            callback.activity.mSendHttpRequest(1);
        }
    }
}
