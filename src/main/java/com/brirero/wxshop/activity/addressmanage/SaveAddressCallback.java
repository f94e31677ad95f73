/*
 * Handles the server reply to the new-address POST by its code, dismissing the loading dialog in
 * every branch and showing the server's message.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.addressmanage.AddAddressBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SaveAddressCallback implements HttpCallback {
    private AddAddressActivity activity;

    SaveAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        AddAddressBean bean = (AddAddressBean) result;

        // Code 200 means the address was saved, so after the message this add screen finishes.
        if (bean.getCode() == 200) {
            activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (bean.getCode() == 303) {
            activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(this.activity.getActivity());
        } else {
            activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getActivity(), bean
                    .getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // The dialog is dismissed first, so a failed request never leaves it on screen. A fixed
        // message is shown whether or not an error object is passed.
        activity.dismissLoadingDialog(this.activity.getActivity());
        if (error != null)
            Toast.makeText(this.activity.getApplicationContext(), "添加地址失败", Toast.LENGTH_SHORT)
                    .show();
        else
            Toast.makeText(this.activity.getActivity(), "添加地址失败",
                    Toast.LENGTH_SHORT).show();
    }
}
