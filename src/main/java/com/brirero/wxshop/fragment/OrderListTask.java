/*
 * Fetches one page of orders of one status type off the main thread. After the token check passes,
 * it sends a GET to /wxshop/order/{type}/orders with page, a fixed pageSize of 3 and the token,
 * and OrderListCallback handles the response. When the check fails, no request is sent.
 */
package com.brirero.wxshop.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.OrderListResponseBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

/**
 * 获取订单列表异步任务
 */
final class OrderListTask extends AsyncTask {

    private WxshopApp app;
    private int page;
    private int type;

    final GoodsFragment fragment;

    OrderListTask(GoodsFragment fragment, int page, WxshopApp app, int type) {
        this.fragment = fragment;
        this.page = page;
        this.app = app;
        this.type = type;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // The verifier is set up from the host activity before the static ensureValidToken check
        // runs.
        TokenVerifier.getInstance((Activity) this.fragment.getContext());

        if (TokenVerifier.ensureValidToken()) {
            Map httpRequestParameter = new HttpParameterMap(
                    fragment.getContext());
            httpRequestParameter.put("page", "" + page);
            httpRequestParameter.put("pageSize", "3");

            // 请求token.
            httpRequestParameter.put("token", app.getToken().getContent());

            // Example: type 2 and page 1 give the path /wxshop/order/2/orders? on the base URL,
            // with page=1, pageSize=3 and the token in the parameter map.
            HttpRequest request = new HttpRequest(app.getBaseUrl()
                    + "/wxshop/order/" + this.type + "/orders?",
                    httpRequestParameter, true, new OrderListCallback(
                            this));
            HttpManager.getInstance((Activity)fragment.getContext()).get(request, OrderListResponseBean.class);
        }
        // Returns null because the response is handled by the HTTP callback.
        return null;
    }
}
