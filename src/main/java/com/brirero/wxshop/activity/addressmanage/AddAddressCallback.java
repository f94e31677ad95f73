/*
 * Handles the server's reply to saving an address from the add/edit address screen. Both callbacks
 * first dismiss the screen's loading dialog, then show a toast chosen from the reply. A 303 code
 * starts the login flow, and any other non-200 code or a null reply only shows a message.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.addressmanage.CompielAddressBean;
import com.brirero.wxshop.login.LoginRedirect;

final class AddAddressCallback implements HttpCallback {

    /**
     * This is the screen that sent the request, and every dialog, toast and finish call goes
     * through it.
     */
    private AddAddressActivity activity;

    AddAddressCallback(AddAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        CompielAddressBean bean = (CompielAddressBean) result;

        activity.dismissLoadingDialog(activity.getActivity());
        // The screen closes only on success (code 200), so a refused or failed save leaves the
        // form open to try again.
        if (bean != null) {
            if (bean.getCode() == 200) {
                Toast.makeText(activity.getActivity(),"修改地址成功！",Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (bean.getCode() == 303) {
                Toast.makeText(activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromActivity(activity.getActivity());
            } else {
                Toast.makeText(activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getActivity(),"修改地址失败！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {

        activity.dismissLoadingDialog(activity.getActivity());
        if(error != null){
            Toast.makeText(activity.getApplicationContext(), "修改地址失败！", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity.getActivity(),"修改地址失败！",Toast.LENGTH_SHORT).show();
        }

    }

}
