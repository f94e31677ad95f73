/*
 * Handles the order detail response fetched by OrderGoodsDetailTask and stores it on the task's
 * activity. The response is saved into orderDetailResponseBean before its code is checked. Later
 * dialog listeners and tasks read the order from that field. Code 200 with a result calls
 * initData. Code 303 shows the message and redirects to login. Other codes only show the message.
 */
package com.brirero.wxshop.activity.order;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.order.OrderDetailResponseBean;
import com.brirero.wxshop.login.LoginRedirect;

final class OrderGoodsDetailCallback implements HttpCallback {

    private OrderGoodsDetailTask task;

    OrderGoodsDetailCallback(OrderGoodsDetailTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object object) {
        OrderDetailResponseBean orderDetailResponseBean = (OrderDetailResponseBean) object;
        task.activity.dismissLoadingDialog(task.activity.getActivity());
        // Stored even when null or an error response, replacing any earlier detail that the
        // listeners would otherwise read.
        task.activity.orderDetailResponseBean = orderDetailResponseBean;
        if (task.activity.orderDetailResponseBean != null) {
            if (task.activity.orderDetailResponseBean.getCode() == 200) {
                // A 200 response without a result changes nothing on screen beyond dismissing the
                // dialog.
                if (task.activity.orderDetailResponseBean.getResult() != null) {
                    task.activity.initData();
                }
            } else if (task.activity.orderDetailResponseBean.getCode() == 303) {
                Toast.makeText(task.activity.getActivity(), task.activity.orderDetailResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
                // The screen stays open after the login redirect; nothing here calls finish.
                LoginRedirect.loginFromActivity(task.activity.getActivity());
            } else {
                Toast.makeText(task.activity.getActivity(), task.activity.orderDetailResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response falls through to a fixed failure message.
            Toast.makeText(task.activity.getActivity(), "获取信息失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // On transport failure, the same fixed message is shown whether or not error is null, and
        // the stored detail is left untouched.
        task.activity.dismissLoadingDialog(task.activity.getActivity());
        if (error == null) {
            Toast.makeText(task.activity.getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity.getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
        }
    }

}
