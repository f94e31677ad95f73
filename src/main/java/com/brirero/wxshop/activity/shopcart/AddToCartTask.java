/*
 * Sends one cart request off the main thread. It checks the token, then posts product, add type,
 * item and address values to a cart endpoint chosen by operation. The reply goes to an
 * AddToCartCallback built from this task, which reads the screen through the activity field.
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

final class AddToCartTask extends AsyncTask {

    final ShopcartActivity activity;
    private WxshopApp     app;
    private String        productId;
    private String        addType;
    private String        itemId;
    /**
     * Path segment appended to /wxshop/cart/, choosing which cart action the server runs.
     */
    private String        operation;

    AddToCartTask(ShopcartActivity shopcartActivity, WxshopApp app, String id, String addType, String itemId, String operation) {
        this.activity = shopcartActivity;
        this.app = app;
        this.productId = id;
        this.addType = addType;
        this.itemId = itemId;
        this.operation = operation;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(activity.getActivity());
        // If the token check fails, nothing is posted and no callback runs.
        if (TokenVerifier.ensureValidToken()) {
            // 构造入参
            Map<String, String> parameters = new HttpParameterMap(activity.getActivity());
            parameters.put("token", app.getToken().getContent());
            parameters.put("pId", productId);
            // The quantity sent is fixed at one.
            parameters.put("amount", "1");
            parameters.put("pAddType", addType);
            parameters.put("id", itemId);
            parameters.put("addressId", activity.addressId);
            // 构造请求
            HttpRequest req = new HttpRequest(app.getBaseUrl() + "/wxshop/cart/" + operation + "?", parameters, true, new AddToCartCallback(
                    this));
            HttpManager.getInstance(activity.getActivity()).post(req, ShopCartRequestBean.class);
        }
        // The return value is unused; the reply arrives only through the callback.
        return null;
    }

}
