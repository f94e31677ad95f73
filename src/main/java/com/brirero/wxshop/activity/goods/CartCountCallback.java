/*
 * Applies the cart-count reply requested by CartCountTask to the goods-detail activity's badge. On
 * other codes it shows the server message, redirecting to login on 303, and a request failure
 * shows a fixed message.
 */
package com.brirero.wxshop.activity.goods;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.goods.ShopCartCountBean;
import com.brirero.wxshop.login.LoginRedirect;

final class CartCountCallback implements HttpCallback {
    private CartCountTask task;

    CartCountCallback(CartCountTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object obj) {
        ShopCartCountBean shopCartCountBean = (ShopCartCountBean) obj;
        if (shopCartCountBean.getCode() == 200) {
            // The count is written first and then capped. A result of 150 is written as "150" and
            // then overwritten with "99", so any result of 99 or more ends up as "99".
            task.activity.mShopCartCount.setText("" + shopCartCountBean.getResult() + "");
            // The badge is made visible only on code 200. Other codes leave its text and
            // visibility unchanged.
            task.activity.mShopCartCount.setVisibility(View.VISIBLE);
            if (shopCartCountBean.getResult() >= 99) {
                task.activity.mShopCartCount.setText("99");
            }
        } else if (shopCartCountBean.getCode() == 303) {
            Toast.makeText(task.activity.getActivity(), shopCartCountBean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(task.activity.getActivity());
        } else {
            Toast.makeText(task.activity.getActivity(), shopCartCountBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(final android.support.v7.widget.h.b error) {
        if (error != null) {
            Toast.makeText(task.activity.getApplicationContext(), "获取购物车数量失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity.getActivity(), "获取购物车数量失败", Toast.LENGTH_SHORT).show();
        }
    }
}
