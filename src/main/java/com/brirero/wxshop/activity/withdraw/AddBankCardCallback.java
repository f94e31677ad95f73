/*
 * Handles the server reply to an add-bank-card request made from AddBankCardActivity. Each handler
 * first dismisses the activity's loading dialog, then shows a toast. The returned code decides
 * whether the screen closes, hands off to login, or stays open.
 */
package com.brirero.wxshop.activity.withdraw;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.withdraw.AddBankCardBean;
import com.brirero.wxshop.login.LoginRedirect;

final class AddBankCardCallback implements HttpCallback {
    private AddBankCardActivity activity;

    AddBankCardCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        // The request must be set up to parse into AddBankCardBean, or this unchecked cast throws
        // before the dialog is dismissed.
        AddBankCardBean bean = (AddBankCardBean) response;
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (bean.getCode() == 200) {
            Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        // Code 303 shows the server message, starts the login flow, and closes this screen.
        if (bean.getCode() == 303) {
            Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(this.activity.getActivity());
            this.activity.finish();
            return;
        }
        // Any other code shows the server message and leaves the screen open, so the user can edit
        // and resend.
        Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // On a transport failure the screen stays open, and the same fixed failure toast appears
        // whether or not an error object was passed.
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "添加银行卡失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "添加银行卡失败！", Toast.LENGTH_SHORT).show();
    }
}
