/*
 * Sends a select or unselect request for one cart item off the main thread. After the token check
 * it posts the flag, the item id and the screen's address id to the selectItem endpoint. The reply
 * is handled by a SelectItemCallback built from this task.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class SelectItemTask extends AsyncTask {

    final ShopcartActivity activity;
    private WxshopApp app;
    /**
     * Sent as is in the select parameter; its values are set by the caller.
     */
    private String selectFlag;
    private String cartItemId;

    SelectItemTask(ShopcartActivity shopcartActivity, WxshopApp app, String selectFlag, String cartItemId) {
        this.activity = shopcartActivity;
        this.app = app;
        this.selectFlag = selectFlag;
        this.cartItemId = cartItemId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(activity.getActivity());
        // With a failed token check no request is made and no callback runs.
        if (TokenVerifier.ensureValidToken()) {
            // 构造入参
            Map<String, String> parameters = new HttpParameterMap(activity.getActivity());
            parameters.put("token", app.getToken().getContent());
            parameters.put("select", selectFlag);
            parameters.put("cartItemId", cartItemId);
            parameters.put("addressId", activity.addressId);
            // 构造请求
            HttpRequest req = new HttpRequest(app.getBaseUrl() + "/wxshop/cart/selectItem?", parameters, true, new SelectItemCallback(this));
            HttpManager.getInstance(activity.getActivity()).post(req, ShopCartRequestBean.class);
        }
        // Always null; results reach the screen through the callback.
        return null;
    }

}
