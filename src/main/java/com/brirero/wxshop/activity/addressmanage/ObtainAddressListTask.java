/*
 * Runs off the main thread. It sets up TokenVerifier with the selection screen's context, then
 * asks that screen to load its address list only when ensureValidToken returns true; the task
 * itself returns null.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class ObtainAddressListTask extends AsyncTask {

    private SelectedAddressActivity activity;

    ObtainAddressListTask(SelectedAddressActivity activity){
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        TokenVerifier.getInstance(activity.getActivity());
        if(TokenVerifier.ensureValidToken()){
            activity.obtainAddressList();
        }

        return null;
    }
}
