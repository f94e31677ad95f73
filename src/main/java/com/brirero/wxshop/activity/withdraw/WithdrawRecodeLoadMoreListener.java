/*
 * Loads the next withdraw record page when the list is scrolled to its end. It reads the current
 * page from the activity's mResultBean rather than a captured bean, so it follows whatever page
 * was last stored. No request is made without a valid token or before any result has been stored.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnLoadMoreListener;
import com.brirero.wxshop.net.TokenVerifier;

final class WithdrawRecodeLoadMoreListener implements OnLoadMoreListener {
    private WithdrawRecodeCallback callback;

    WithdrawRecodeLoadMoreListener(WithdrawRecodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoadMore() {
        TokenVerifier.getInstance(callback.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            if (callback.activity.mResultBean == null) {
                return;
            }
            callback.activity.mSendHttpRequest(callback.activity.mResultBean.getPage() + 1);
        }
    }
}
