/*
 * WebChromeClient that forwards page progress and titles to its BaseWebViewActivity host. Progress
 * from 0 to 100 is multiplied by 100 to fit the window's 0 to 10000 progress range and is also
 * stored in host.webProgress.
 */
package com.brirero.baselib.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebViewChrome进度
 *
 */
final class ProgressChromeClient extends WebChromeClient {
  private BaseWebViewActivity host;

  ProgressChromeClient(BaseWebViewActivity host) {
    this.host = host;
  }

  @Override public final void onProgressChanged(WebView view, int newProgress) {
    Activity activity = host.getActivity();
    activity.setProgress(newProgress * 100);
    host.webProgress = newProgress;
  }

  @Override public final void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    host.afterLoadSetTitle(title);
  }
}
