/*
 * Background task that checks the login token through TokenVerifier and, only if the token is
 * valid, calls the activity's sign() off the UI thread; it returns no result.
 */
package com.brirero.wxshop.activity.goods;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class SignTask extends AsyncTask {

    private GreatGoodsSignHandler owner;

    SignTask(GreatGoodsSignHandler owner) { this.owner=owner; }

    @Override
    protected Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(owner.goodsActivity.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            owner.goodsActivity.sign();
        }
        return null;
    }

}
