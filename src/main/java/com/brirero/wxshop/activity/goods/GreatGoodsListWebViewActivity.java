/*
 * Shows a product-label listing page in a web view. It takes the page URL from the "clickImageUrl"
 * extra and the title-bar text from the "title" extra, as GreatGoodsWebViewClient puts them.
 * Product links in the page become GoodsdetailActivity launches through afterLoadShare.
 */
package com.brirero.wxshop.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.umeng.message.PushAgent;

/**
 * <p>Description: 主页商品标签列表页 </p>
 */
@ContentView(layoutId = R.layout.activity_greatgoods_listview)
public class GreatGoodsListWebViewActivity extends CommonTitleWebActivity {
    private String mUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUrl = getIntent().getStringExtra("clickImageUrl");
        // For launches from GreatGoodsWebViewClient, title is null when the link had no labelName
        // parameter, since the client only adds this extra when it finds one.
        title = getIntent().getStringExtra("title");
        // 初始化友盟推送
        PushAgent.getInstance(this).onAppStart();
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        initView();
        loadUrl(mUrl);
    }

    private void initView() {
        commonTitleBarInit(title);
    }

    @Override
    protected int getWebViewId() {
        return R.id.webView_common;
    }

    @Override
    protected String getUrlTag() {
        // The same product tag as GreatGoodsActivity, so product links in both pages lead to the
        // goods-detail screen.
        return "/wxshop/page/product/";
    }

    @Override
    protected void afterLoadSetTitle(String url) {

    }

    @Override
    protected void afterLoadShare(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GoodsdetailActivity.class);
        intent.putExtra("goodsDetailUrl", url);
        startActivity(intent);
    }

}
