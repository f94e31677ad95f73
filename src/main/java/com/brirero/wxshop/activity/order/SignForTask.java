/*
 * Sends the sign-for request for the loaded order off the main thread. With a valid token, it
 * POSTs to /wxshop/order/sign/{id}? on the base URL, using the id from orderDetailResponseBean,
 * and SignForCallback receives the result. The order detail must be loaded before this task runs.
 */
package com.brirero.wxshop.activity.order;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.SignForBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class SignForTask extends AsyncTask<String, Integer, Object> {
    /**
     * Package-visible so SignForCallback can reach the activity.
     */
    final OrderGoodsDetailActivity activity;

    SignForTask(OrderGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(String... params) {
        TokenVerifier.getInstance(activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            WxshopApp app = (WxshopApp) activity.getActivity().getApplicationContext();
            Map<String, String> paramsMap = new HttpParameterMap(activity.getActivity());
            paramsMap.put("token", app.getToken().getContent());
            // Example: an order id of 7 gives the base URL followed by /wxshop/order/sign/7?.
            HttpRequest httpRequest = new HttpRequest(app.getBaseUrl()
                    + "/wxshop/order/sign/" + activity.orderDetailResponseBean.getResult().getId() + "?", paramsMap, true,
                    new SignForCallback(this));
            // The POST body carries the same HttpParameterMap with the token added.
            HttpManager.getInstance(activity.getActivity()).post(httpRequest, SignForBean.class);
        } else {
            // No request, so no callback: the button is unlocked here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread because doInBackground runs on a worker thread, and
                    // views must be changed from the main thread.
                    activity.mOperate.setClickable(true);
                }
            });
        }
        // Always returns null; outcomes arrive through the callback or the runnable above.
        return null;
    }
}
