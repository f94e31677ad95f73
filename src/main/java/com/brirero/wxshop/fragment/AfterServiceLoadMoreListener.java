/*
 * When the list footer asks for more, requests the page after the one last received, without the
 * loading dialog. It does so only when the token check passes and the stored response has a
 * result.
 */
package com.brirero.wxshop.fragment;

import com.brirero.baselib.view.listview.OnLoadMoreListener;
import com.brirero.wxshop.net.TokenVerifier;

/**
 * 加载跟多
 */
final class AfterServiceLoadMoreListener implements OnLoadMoreListener {

    private AfterServiceListCallback callback;

    AfterServiceLoadMoreListener(AfterServiceListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoadMore() {
        // 获取下一页数据
        TokenVerifier.getInstance(this.callback.task.fragment.getActivity());
        
        if (TokenVerifier.ensureValidToken()) {
            if (this.callback.task.fragment.orderAfterServiceListResponseBean.getResult() != null) {

                // Example: if the stored response reports page 2, page 3 is requested, and the
                // callback appends its rows to the items.
                callback.task.fragment.getOrderListRequest(this.callback.task.fragment.orderAfterServiceListResponseBean
                        .getResult().getPage() + 1, false);

            }
        }

    }
}
