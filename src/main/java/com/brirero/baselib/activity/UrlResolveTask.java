/*
 * AsyncTask whose background step returns null, so onPostExecute loads the stored URL into the
 * host's WebView on the main thread after one pass through the executor.
 */
package com.brirero.baselib.activity;

import android.os.AsyncTask;

final class UrlResolveTask extends AsyncTask {
  private UrlLoadClient client;
  private String url;

  UrlResolveTask(UrlLoadClient client, String url) {
    this.client = client;
    this.url = url;
  }

  @Override protected final Object doInBackground(Object[] params) {
    return null;
  }

  @Override protected final void onPostExecute(Object result) {
    Void v = (Void) result;
    client.host.webView.loadUrl(url);
    super.onPostExecute(v);
  }
}
