/*
 * Reloads page 1 without the loading dialog when the list header triggers a refresh and the token
 * check passes; the callback then replaces the items instead of appending to them.
 */
package com.brirero.wxshop.fragment;

import com.brirero.baselib.view.listview.OnRefreshListener;
import com.brirero.wxshop.net.TokenVerifier;

/**
 * 刷新
 */
final class AfterServiceRefreshListener implements OnRefreshListener {

    private AfterServiceListCallback callback;

    AfterServiceRefreshListener(AfterServiceListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRefresh() {
        // 重新获取数据
        TokenVerifier.getInstance(this.callback.task.fragment.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            callback.task.fragment.getOrderListRequest(1, false);
        }

    }
}
