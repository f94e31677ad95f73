/*
 * Handles the response of a cancel request for the order shown in OrderGoodsDetailActivity. Code
 * 200 confirms with a short message and closes the screen. Code 303 shows the server message and
 * redirects to login. Other codes only show the message. A null response does nothing beyond
 * dismissing the loading dialog.
 */
package com.brirero.wxshop.activity.order;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.order.SignForBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SignForCancelCallback implements HttpCallback {
    private OrderGoodsDetailActivity activity;

    SignForCancelCallback(OrderGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        SignForBean bean = (SignForBean) object;
        // Dismissed before the null check, so the dialog closes even for a null response.
        activity.dismissLoadingDialog(activity.getActivity());
        if (bean != null) {
            if (bean.getCode() == 200) {
                Toast.makeText(activity.getActivity(), "已取消", Toast.LENGTH_SHORT).show();
                // Only a successful cancel closes the detail screen.
                activity.finish();
            } else if (bean.getCode() == 303) {
                Toast.makeText(activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                // The screen stays open after the login redirect.
                LoginRedirect.loginFromActivity(activity.getActivity());
            } else {
                Toast.makeText(activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // On transport failure, a fixed cancel-failed message is shown whether or not error is
        // null, and the screen stays open.
        activity.dismissLoadingDialog(activity.getActivity());
        if (error == null) {
            Toast.makeText(activity.getActivity(), "取消失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivity(), "取消失败！", Toast.LENGTH_SHORT).show();
        }
    }

}
