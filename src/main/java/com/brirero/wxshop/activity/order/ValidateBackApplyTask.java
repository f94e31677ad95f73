/*
 * Asks the server, off the main thread, whether an after-sale application of the given applyType
 * may be made for the loaded order. With a valid token, it sends a GET to
 * /wxshop/backorder/validate/{id}? with token and applyType parameters. ValidateBackApplyCallback
 * then acts on the DifferenceBackApplyResultBean it receives.
 */
package com.brirero.wxshop.activity.order;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.DifferenceBackApplyResultBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class ValidateBackApplyTask extends AsyncTask<String, Integer, Object> {
    final OrderGoodsDetailActivity activity;
    /**
     * Sent to the server and read back by ValidateBackApplyCallback, which acts only on "1" and
     * "0".
     */
    final String applyType;

    ValidateBackApplyTask(OrderGoodsDetailActivity activity, String applyType) {
        this.activity = activity;
        this.applyType = applyType;
    }

    @Override
    protected final Object doInBackground(String... params) {
        TokenVerifier.getInstance(activity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            WxshopApp app = (WxshopApp) activity.getActivity().getApplicationContext();
            Map<String, String> paramsMap = new HttpParameterMap(activity.getActivity());
            paramsMap.put("token", app.getToken().getContent());
            paramsMap.put("applyType", applyType);
            // Needs orderDetailResponseBean with a result; for example, order id 15 gives the base
            // URL followed by /wxshop/backorder/validate/15?.
            HttpRequest httpRequest = new HttpRequest(app.getBaseUrl()
                    + "/wxshop/backorder/validate/" + activity.orderDetailResponseBean.getResult().getId() + "?", paramsMap, true,
                    new ValidateBackApplyCallback(this));
            HttpManager.getInstance(activity.getActivity()).get(httpRequest, DifferenceBackApplyResultBean.class);
        }
        // If the token check fails, no request is sent and no callback runs; the result is always
        // null.
        return null;
    }
}
