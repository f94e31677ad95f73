/*
 * Runs in the background and asks ActivationGoodsDetailActivity to load its address list, but only
 * after TokenVerifier reports a valid token. It always returns null.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

/**
 * 获取地址列表
 */

final class ActivationAddressListTask extends AsyncTask {
    private ActivationGoodsDetailActivity activity;

    ActivationAddressListTask(ActivationGoodsDetailActivity activity){
        this.activity = activity;
    }


    @Override
    protected final Object doInBackground(Object[] params) {

        // getInstance is called with the activity's context before the static ensureValidToken
        // check, and its return value is dropped.
        TokenVerifier.getInstance(activity.getActivity());
        boolean isValidToken = TokenVerifier.ensureValidToken();
        if(isValidToken){

            activity.obtainAddressList();
        }
        return null;
    }

}
