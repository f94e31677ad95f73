/*
 * Requests the next stay-out integration page, ten items per page, when the list is scrolled to
 * its end, using the page number of the response it was built with. Nothing is sent without a
 * valid token or when that response has no result.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnLoadMoreListener;
import com.brirero.wxshop.bean.withdraw.StayOutIntegrationBean;
import com.brirero.wxshop.net.TokenVerifier;

final class StayOutIntegrationLoadMoreListener implements OnLoadMoreListener {
    private StayOutIntegrationCallback callback;
    private StayOutIntegrationBean bean;

    StayOutIntegrationLoadMoreListener(StayOutIntegrationCallback callback, StayOutIntegrationBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public final void onLoadMore() {
        TokenVerifier.getInstance(callback.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            if (bean.getResult() == null) {
                return;
            }
            callback.activity.getStayGoldInfo(bean.getResult().getPage() + 1, 10);
        }
    }
}
