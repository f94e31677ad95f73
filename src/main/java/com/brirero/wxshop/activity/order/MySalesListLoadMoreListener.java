/*
 * Requests the next page of the sales list when the list view asks for more, once the token check
 * passes.
 */
package com.brirero.wxshop.activity.order;

import com.brirero.baselib.view.listview.OnLoadMoreListener;
import com.brirero.wxshop.net.TokenVerifier;

final class MySalesListLoadMoreListener implements OnLoadMoreListener {
    private MySalesListCallback callback;

    MySalesListLoadMoreListener(MySalesListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadMore() {
        TokenVerifier.getInstance(callback.activity.getActivity());
        // A null mSecondBean means no page has loaded, so there is no page number to build on.
        // Otherwise, for example, page 2 leads to a request for page 3.
        if (TokenVerifier.ensureValidToken() && callback.activity.mSecondBean != null) {
            callback.activity.salesList(callback.activity.mSecondBean.getPage() + 1);
        }
    }
}
