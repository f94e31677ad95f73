/*
 * Handles the reply to a bank withdrawal request from BalanceWithdrawActivity. The loading dialog
 * is dismissed first. Code 200 leads to the user center, code 303 leads to login, and other codes
 * show the server message; all three close this screen. A transport failure instead keeps the
 * screen open and re-enables its submit button.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.bean.withdraw.BalanceWithdrawBankBean;
import com.brirero.wxshop.login.LoginRedirect;

final class BalanceWithdrawBankCallback implements HttpCallback {
    private BalanceWithdrawActivity activity;

    BalanceWithdrawBankCallback(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        BalanceWithdrawBankBean bean = (BalanceWithdrawBankBean) response;
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (bean.getCode() == 200) {
            // On code 200 the server message is not shown. A fixed notice about the weekly
            // processing schedule appears instead, then UserCenterActivity is started and this
            // screen finishes.
            Toast.makeText(this.activity.getActivity(), "每周四统一处理上周四0:00至本周三24:00的提现申请,处理后48小时内提现到账", Toast.LENGTH_SHORT).show();
            this.activity.startActivity(new Intent(this.activity.getActivity(), UserCenterActivity.class));
            this.activity.finish();
            return;
        }
        if (bean.getCode() == 303) {
            Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(this.activity.getActivity());
            this.activity.finish();
            return;
        }
        // Unlike AddBankCardCallback, an unrecognised code also finishes the screen after showing
        // the server message.
        Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        // mBtn is made clickable again only on this failure path, so the user can submit again.
        // The success paths leave it untouched because they close the screen.
        this.activity.mBtn.setClickable(true);
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "提现失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "提现失败！", Toast.LENGTH_SHORT).show();
    }
}
