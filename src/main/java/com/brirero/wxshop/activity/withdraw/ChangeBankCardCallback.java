/*
 * Handles the reply to a change-bank-card request from AddBankCardActivity. The loading dialog is
 * dismissed first. Code 200 shows a fixed success toast and closes the screen, while code 303
 * starts login without closing it. Other codes, a null reply, or a transport failure show a
 * message and keep the screen open.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.withdraw.ModifiBankBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ChangeBankCardCallback implements HttpCallback {
    private AddBankCardActivity activity;

    ChangeBankCardCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Only code 200 counts as a completed change; any other code shows the server's message.
     */
    @Override
    public final void onSuccess(Object response) {
        ModifiBankBean bean = (ModifiBankBean) response;
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        // Unlike the other callbacks here, a null reply is checked and gets the fixed failure
        // toast instead of throwing.
        if (bean != null) {
            if (bean.getCode() == 200) {
                Toast.makeText(this.activity.getActivity(), "更换银行卡成功", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else if (bean.getCode() == 303) {
                Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromActivity(this.activity.getActivity());
            } else {
                Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity.getActivity(), "更换银行卡失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        // On a transport failure mErrorLayout is hidden before the fixed failure toast is shown.
        this.activity.mErrorLayout.setVisibility(View.GONE);
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "更换银行卡失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "更换银行卡失败！", Toast.LENGTH_SHORT).show();
    }
}
