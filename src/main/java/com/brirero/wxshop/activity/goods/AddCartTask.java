package com.brirero.wxshop.activity.goods;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

/**
 * Adds one unit of goodsId to the cart in the background. AddCartCallback restores the loading
 * dialog and button state, or this task restores the button when the token check fails.
 */
final class AddCartTask extends AsyncTask<Void, Void, Void> {
    final GoodsdetailActivity activity;
    private String goodsId;

    AddCartTask(GoodsdetailActivity activity, String goodsId) {
        this.activity = activity;
        this.goodsId = goodsId;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        TokenVerifier.getInstance(activity.getActivity());
        // The request is sent only when TokenVerifier reports a valid token.
        if (TokenVerifier.ensureValidToken()) {
            WxshopApp wxshopApp = (WxshopApp) activity.getActivity().getApplicationContext();
            HttpParameterMap httpParameterMap = new HttpParameterMap(
                    activity.getActivity());
            httpParameterMap.put("token",wxshopApp.getToken().getContent());
            httpParameterMap.put("pId", goodsId);
            // Quantity is fixed at 1, and pAddType comes from the activity's type.
            httpParameterMap.put("amount", "1");
            httpParameterMap.put("pAddType", activity.type);
            HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl() + "/wxshop/cart/add?", httpParameterMap, true, new AddCartCallback(this));
            HttpManager.getInstance(activity.getActivity()).post(httpRequest, ShopCartRequestBean.class);
        } else {
            // No request, so no callback: the button is unlocked here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.mAddShopCart.setClickable(true);
                }
            });
        }
        return null;
    }

}
