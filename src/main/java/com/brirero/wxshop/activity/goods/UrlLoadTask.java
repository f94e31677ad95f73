/*
 * Loads a URL into the home page web view one step later. The background step does nothing, and
 * onPostExecute calls loadUrl on the UI thread.
 */
package com.brirero.wxshop.activity.goods;

import android.os.AsyncTask;

final class UrlLoadTask extends AsyncTask<Void, Void, Void> {
    private String url;
    private GreatGoodsWebViewClient client;

    UrlLoadTask(GreatGoodsWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Void v) {
        client.activity.webView.loadUrl(this.url);
        super.onPostExecute(v);
    }
}
