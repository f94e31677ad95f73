/*
 * WebViewClient that takes over every navigation in the host's WebView: it records the URL on the
 * host, hands URLs containing the host's non-empty tag to afterLoadShare, and otherwise reloads
 * them through UrlResolveTask.
 */
package com.brirero.baselib.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.springframework.util.StringUtils;

final class UrlLoadClient extends WebViewClient {
  final BaseWebViewActivity host;

  UrlLoadClient(BaseWebViewActivity host) {
    this.host = host;
  }

  @Override public final boolean shouldOverrideUrlLoading(WebView view, String trunUrl) {
    host.trunUrl = trunUrl;
    host.setUrl(trunUrl);
    // With tag "share", a URL containing "share" goes to afterLoadShare and is not loaded.
    if (!StringUtils.isEmpty(host.getUrlTag()) && trunUrl.contains(host.getUrlTag())) {
      host.afterLoadShare(trunUrl);
    } else {
      new UrlResolveTask(this, trunUrl).execute(new Void[0]);
    }
    // Returning true stops the WebView from navigating by itself.
    return true;
  }

  @Override public final void onPageFinished(WebView webView, String s) {

  }

  @Override public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }
}
