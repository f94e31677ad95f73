/*
 * Fetches one order's detail off the main thread. When the token is valid, it builds a GET request
 * to /wxshop/order/{orderId}? on the app's base URL, with the token added to an HttpParameterMap.
 * HttpManager then parses an OrderDetailResponseBean and hands it to OrderGoodsDetailCallback.
 */
package com.brirero.wxshop.activity.order;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.OrderDetailResponseBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class OrderGoodsDetailTask extends AsyncTask<String, Integer, Object> {
    /**
     * Package-visible so OrderGoodsDetailCallback can reach the activity and store the response on
     * it.
     */
    final OrderGoodsDetailActivity activity;

    OrderGoodsDetailTask(OrderGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(String... params) {
        TokenVerifier.getInstance(activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            WxshopApp wxshopApplication2 = (WxshopApp) activity.getActivity().getApplicationContext();
            Map<String, String> paramsMap1 = new HttpParameterMap(activity.getActivity());
            // The token is read after ensureValidToken has passed, so the request carries the
            // checked token.
            paramsMap1.put("token", wxshopApplication2.getToken().getContent());
            // Example: with orderId 42, the address is the base URL followed by /wxshop/order/42?.
            HttpRequest httpRequest = new HttpRequest(wxshopApplication2.getBaseUrl() + "/wxshop/order/" + activity.orderId + "?",
                    paramsMap1, true, new OrderGoodsDetailCallback(this));
            HttpManager.getInstance(activity.getActivity()).get(httpRequest, OrderDetailResponseBean.class);
        }
        // Always returns null; the result arrives only through the callback.
        return null;
    }
}
