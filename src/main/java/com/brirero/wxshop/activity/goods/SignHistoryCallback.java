/*
 * Handles the reply to GreatGoodsActivity's request for today's task status. It switches the sign
 * title between its clickable and done states and closes the loading dialog that onResume opened.
 */
package com.brirero.wxshop.activity.goods;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SignHistoryCallback implements HttpCallback {
    private GreatGoodsActivity activity;

    SignHistoryCallback(GreatGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        SignAndShareHistoryBean bean = (SignAndShareHistoryBean) obj;
        if (bean.getCode() == 200) {
            // The sign flag arrives as a string, so a value other than "true" or "false" leaves
            // the title as it was.
            if ("false".equals(bean.getResult().getSign())) {
                activity.showSign(true);
            } else if ("true".equals(bean.getResult().getSign())) {
                activity.showSign(false);
            }
            // Every branch of both callbacks dismisses the dialog, so the one shown in onResume
            // closes whatever the reply.
            activity.dismissLoadingDialog(activity.getActivity());
        } else if (bean.getCode() == 303) {
            // On 303 the dialog is closed and the server message shown before the redirect to
            // login.
            activity.dismissLoadingDialog(activity.getActivity());
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(activity.getActivity());
        } else {
            activity.dismissLoadingDialog(activity.getActivity());
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(final android.support.v7.widget.h.b error) {
        activity.dismissLoadingDialog(activity.getActivity());
        if (error != null) {
            Toast.makeText(activity.getApplicationContext()
                    , "获取签到信息失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "获取签到信息失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
