package com.brirero.wxshop.activity.addressmanage;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;

/**
 * Handles the result of the address save request. Every outcome first dismisses the loading
 * dialog.
 */
final class AddAddressCallback implements HttpCallback {

    private AddAddressActivity activity;

    AddAddressCallback(AddAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {

        activity.dismissLoadingDialog(activity.getActivity());
        Toast.makeText(activity.getActivity(),"修改地址成功！",Toast.LENGTH_SHORT).show();
        // The screen closes only on success, so a failed save leaves the form open to try again.
        activity.finish();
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
