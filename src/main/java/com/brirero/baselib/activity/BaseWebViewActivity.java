/*
 * Base activity for WebView screens. onCreate finds the WebView by the id a subclass supplies and
 * turns on JavaScript. It then installs a page-load client and a progress client, each built with
 * this activity. Subclasses also supply the URL tag and the share and title hooks.
 */
package com.brirero.baselib.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * WebView页面基类：查找WebView，开启JavaScript，设置加载和进度回调
 */
public abstract class BaseWebViewActivity extends BaseLibActivity {
  public String trunUrl;
  public WebView webView;
  public int webProgress;
  public String url;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getWebViewId must name a WebView in the current content view; a wrong id gives null here,
    // and the next line then throws.
    webView = (WebView) findViewById(getWebViewId());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new UrlLoadClient(this));
    webView.setWebChromeClient(new ProgressChromeClient(this));
  }

  /**
   * setUrl only stores the value; loadUrl loads the address it is given and does not read this
   * field.
   */
  public void setUrl(String url) {
    this.url = url;
  }

  public void loadUrl(String url) {
    webView.loadUrl(url);
  }

  /**
   * 布局中WebView的id
   */
  protected abstract int getWebViewId();

  /**
   * 链接中含有此标记时交给afterLoadShare处理
   */
  protected abstract String getUrlTag();

  protected abstract void afterLoadShare(String url);

  protected abstract void afterLoadSetTitle(String title);
}
