/*
 * Fetches the cart item count in the background for the goods-detail activity, and
 * CartCountCallback handles the reply.
 */
package com.brirero.wxshop.activity.goods;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.goods.ShopCartCountBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

final class CartCountTask extends AsyncTask<Void, Void, Void> {
    private WxshopApp app;
    /**
     * Package-visible so CartCountCallback can reach the badge through the task.
     */
    final GoodsdetailActivity activity;

    CartCountTask(GoodsdetailActivity activity, WxshopApp wxshopApp) {
        this.activity = activity;
        this.app = wxshopApp;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        TokenVerifier.getInstance(activity.getActivity());
        // When the token check fails no request is sent, so no callback runs and the badge keeps
        // its current text and visibility.
        if (TokenVerifier.ensureValidToken()) {
            HttpParameterMap httpParameterMap = new HttpParameterMap(activity.getActivity());
            httpParameterMap.put("token", app.getToken().getContent());
            HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/cart/count?", httpParameterMap, true, new CartCountCallback(this));
            HttpManager.getInstance(activity.getActivity()).get(httpRequest, ShopCartCountBean.class);
        }
        return null;
    }
}
