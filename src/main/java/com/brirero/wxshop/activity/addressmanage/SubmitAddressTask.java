/*
 * Submits the address off the main thread. After TokenVerifier confirms a valid token, it edits
 * the address passed in for editing, using its id, or else adds a new one. If the token check
 * fails, no request is sent.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SubmitAddressTask extends AsyncTask<Integer, Integer, Void> {
    private AddAddressActivity owner;

    SubmitAddressTask(AddAddressActivity activity) {
        this.owner = activity;
    }

    @Override
    protected final Void doInBackground(Integer[] params) {
        TokenVerifier.getInstance(this.owner.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            if (this.owner.selectedAddressResultBean != null) {
                this.owner.editAddress(String.valueOf(this.owner.selectedAddressResultBean
                                .getId()));
            } else {
                this.owner.addAddress();
            }
        }
        return null;
    }
}
