/*
 * On pull to refresh, reloads page 1 of the stay-out integration list with a page size of 10,
 * provided TokenVerifier reports a valid token.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnRefreshListener;
import com.brirero.wxshop.net.TokenVerifier;

final class StayOutIntegrationRefreshListener implements OnRefreshListener {
    private StayOutIntegrationCallback callback;

    StayOutIntegrationRefreshListener(StayOutIntegrationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRefresh() {
        TokenVerifier.getInstance(callback.activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            callback.activity.getStayGoldInfo(1, 10);
        }
    }
}
