package com.brirero.wxshop.activity.help;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hyphenate.chat.MessageCenterActivity;

/**
 * Web view client for the contact-us page of HelpActivity that sends online-service links to the
 * chat screen.
 */
final class HelpWebViewClient extends WebViewClient {

    private HelpActivity helpActivity;

    HelpWebViewClient(HelpActivity helpActivity) { this.helpActivity = helpActivity; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for every URL stops the WebView from following any link itself. A URL
        // containing "/onlineService" opens MessageCenterActivity, and all other URLs are ignored.
        if (url.contains("/onlineService")) {
            helpActivity.startActivity(new Intent(helpActivity.getActivity(), MessageCenterActivity.class));
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 页面加载完成
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 页面加载异常
    }
}
