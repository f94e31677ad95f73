/*
 * Routes every link tapped in the home page web view by URL substring. Before routing it records
 * the URL on the activity. Product links go to the goods-detail screen and headline links go to
 * HeadLineActivity. Label links open a list page titled from the decoded labelName parameter, and
 * every other URL is loaded back into the same web view through UrlLoadTask.
 */
package com.brirero.wxshop.activity.goods;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirero.wxshop.activity.sign.HeadLineActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class GreatGoodsWebViewClient extends WebViewClient {

    final GreatGoodsActivity activity;

    GreatGoodsWebViewClient(GreatGoodsActivity greatGoodsActivity) {
        activity = greatGoodsActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Stored before branching, so trunUrl and setUrl hold the tapped URL even when another
        // screen opens.
        activity.trunUrl = url;
        activity.setUrl(url);
        if (url.contains("/wxshop/page/product/")) {
            activity.afterLoadShare(url);
        } else if (url.contains("/wxshop/headline/list")) {
            activity.startActivity(new Intent(activity.getActivity(), HeadLineActivity.class));
        } else if (url.contains("/wxshop/page/label/products/")) {
            Intent intent = new Intent(activity.getActivity(), GreatGoodsListWebViewActivity.class);
            intent.putExtra("clickImageUrl", url);
            if (url.contains("labelName=")) {
                // 10 is the length of "labelName=", so start points at the first character of the
                // label value. The title ends where "&identity=" begins, or at the end of the URL.
                int start = url.indexOf("labelName=") + 10;
                int last = url.indexOf("&identity=", start);
                if (last < 0) {
                    last = url.length();
                }
                String title = url.substring(start, last);
                try {
                    // Decodes percent escapes and "+" in the label value. When
                    // UnsupportedEncodingException is caught, the undecoded substring is kept as
                    // the title.
                    title = URLDecoder.decode(title, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("title", title);
            }
            activity.startActivity(intent);
        } else {
            new UrlLoadTask(this, url).execute();
        }
        // Returning true stops the web view from loading the URL itself. Only the UrlLoadTask
        // branch loads it, later, on the UI thread.
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
