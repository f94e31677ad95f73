/*
 * Handles the server reply to an add-to-cart POST made by AddCartTask, reaching the goods-detail
 * activity through the task's activity field. Both callbacks first dismiss the loading dialog and
 * make the add-to-cart button clickable again, then pick a reaction from the reply code or the
 * error.
 */
package com.brirero.wxshop.activity.goods;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class AddCartCallback implements HttpCallback {
    private AddCartTask task;

    AddCartCallback(AddCartTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object obj) {
        ShopCartRequestBean shopCartRequestBean = (ShopCartRequestBean) obj;
        // Runs before the null check, so the dialog and the button are restored for every reply,
        // including a null one.
        task.activity.dismissLoadingDialog(task.activity.getActivity());
        task.activity.mAddShopCart.setClickable(true);
        if (shopCartRequestBean != null) {
            // On code 200 the activity re-requests the cart items. On 303 the server message is
            // shown and the user is sent to login. Any other code only shows the message.
            if (shopCartRequestBean.getCode() == 200) {
                task.activity.getShopCartItemsRequest();
            } else if (shopCartRequestBean.getCode() == 303) {
                Toast.makeText(task.activity.getActivity(), shopCartRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromActivity(task.activity.getActivity());
            } else {
                Toast.makeText(task.activity.getActivity(), shopCartRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(task.activity.getActivity(), "请求商品数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(final android.support.v7.widget.h.b error) {
        task.activity.dismissLoadingDialog(task.activity.getActivity());
        task.activity.mAddShopCart.setClickable(true);
        if (error != null) {
            Toast.makeText(task.activity.getApplicationContext()
                    , "请求商品数据失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity.getActivity(), "请求商品数据失败", Toast.LENGTH_SHORT).show();
        }
    }

}
