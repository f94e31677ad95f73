/*
 * Handles a withdrawal reply for BalanceWithdrawActivity that is parsed as
 * BalanceWithdrawBankBean. The loading dialog is dismissed first. Code 200 shows the server
 * message, opens the user center, and closes the screen. Code 303 sends the user to login and
 * closes it, and other codes show the message and close it. A transport failure keeps the screen
 * open.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.bean.withdraw.BalanceWithdrawBankBean;
import com.brirero.wxshop.login.LoginRedirect;

final class WithdrawResultCallback implements HttpCallback {
    private BalanceWithdrawActivity activity;

    WithdrawResultCallback(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        BalanceWithdrawBankBean bean = (BalanceWithdrawBankBean) response;
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (bean.getCode() == 200) {
            // Unlike BalanceWithdrawBankCallback, code 200 shows the server's own message rather
            // than the fixed schedule notice.
            Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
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
        // Any code other than 200 and 303 still finishes the screen after its message, so the user
        // must reopen it to retry.
        Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // Unlike BalanceWithdrawBankCallback, this failure path does not re-enable mBtn. It only
        // dismisses the dialog and shows the fixed failure toast.
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "提现失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "提现失败！", Toast.LENGTH_SHORT).show();
    }
}
