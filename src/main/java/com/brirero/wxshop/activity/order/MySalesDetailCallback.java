/*
 * Handles the response of a sales-order detail request for MySalesDetailActivity. The result is
 * cast to OrderDetailResponseBean and dispatched by its code. Code 200 fills the screen through
 * initData. Code 303 shows the server message, sends the user to login and closes the screen. Any
 * other code shows the message and closes the screen. Every path, transport failure included,
 * first dismisses the loading dialog.
 */
package com.brirero.wxshop.activity.order;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.order.OrderDetailResponseBean;
import com.brirero.wxshop.login.LoginRedirect;

final class MySalesDetailCallback implements HttpCallback {

    private MySalesDetailActivity activity;

    MySalesDetailCallback(MySalesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        // The cast assumes the request named OrderDetailResponseBean as its result class; a null
        // object would throw at getCode.
        OrderDetailResponseBean orderDetailResponseBean = (OrderDetailResponseBean) object;
        if (orderDetailResponseBean.getCode() == 200) {
            activity.dismissLoadingDialog(activity.getActivity());
            activity.initData(orderDetailResponseBean);
        } else if (orderDetailResponseBean.getCode() == 303) {
            activity.dismissLoadingDialog(activity.getActivity());
            Toast.makeText(activity.getActivity(), orderDetailResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
            // The redirect starts from this activity, and the detail screen is then closed so the
            // user does not return to it.
            LoginRedirect.loginFromActivity(activity.getActivity());
            activity.finish();
        } else {
            activity.dismissLoadingDialog(activity.getActivity());
            Toast.makeText(activity.getActivity(), orderDetailResponseBean.getMsg(), Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // Both branches below show the same fixed message, whether or not error is null.
        activity.dismissLoadingDialog(activity.getActivity());
        if (error == null) {
            Toast.makeText(activity.getActivity(), "获取销售单详情失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivity(), "获取销售单详情失败！", Toast.LENGTH_SHORT).show();
        }
        // Every path except code 200 closes the screen, so the detail view is never left open
        // without data.
        activity.finish();
    }

}
