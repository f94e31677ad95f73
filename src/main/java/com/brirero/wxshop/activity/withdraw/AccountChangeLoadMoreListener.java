/*
 * Handles the list's load-more gesture for the account-change records by asking the activity for
 * the page after the one held in the response bean given at construction. Nothing is requested
 * unless TokenVerifier reports a valid token.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnLoadMoreListener;
import com.brirero.wxshop.bean.withdraw.AccountChangeRecodeRequestBean;
import com.brirero.wxshop.net.TokenVerifier;

final class AccountChangeLoadMoreListener implements OnLoadMoreListener {
    private AccountChangeRecodeRequestBean bean;
    private AccountChangeRecodeCallback callback;

    AccountChangeLoadMoreListener(AccountChangeRecodeCallback callback, AccountChangeRecodeRequestBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public final void onLoadMore() {
        TokenVerifier.getInstance(callback.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            // A response without a result has no page number to continue from, so the gesture is
            // ignored.
            if (bean.getResult() == null) {
                return;
            }
            callback.activity.accountChange(bean.getResult().getPage() + 1);
        }
    }
}
