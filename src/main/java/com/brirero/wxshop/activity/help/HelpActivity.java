/*
 * Web page screen with three entry modes chosen from intent extras: a help URL, an invitation page
 * built from a user id, or a contact-us URL. onCreate reads the extras first, then initView sets
 * the title bar from those same fields, and then one page is loaded. Only the contact-us path
 * installs HelpWebViewClient.
 */
package com.brirero.wxshop.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.help_activity_layout)
public class HelpActivity extends CommonTitleWebActivity {
    private String mHelpUrl;
    String mUid;
    private String mQRCodeUrl = "https://shop.example/static/share/app_share/share.html?uid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 统计应用启动数据
        PushAgent.getInstance(this).onAppStart();

        Intent intent = getIntent();
        // A helpUrl extra wins even when it is empty, and uid is read only when helpUrl is absent
        // or null. An empty helpUrl therefore leaves both fields blank, and loading falls through
        // to contact-us below.
        if (intent.hasExtra("helpUrl") && intent.getStringExtra("helpUrl") != null) {
            mHelpUrl = intent.getStringExtra("helpUrl");
        } else if (intent.hasExtra("uid") && !StringUtils.isEmpty(intent.getStringExtra("uid"))) {
            mUid = intent.getStringExtra("uid");
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);

        initView();
        if (!StringUtils.isEmpty(mHelpUrl)) {
            webView.loadUrl(mHelpUrl);
        } else if (!StringUtils.isEmpty(mUid)) {
            // The uid is appended to mQRCodeUrl, which ends in "uid=", so uid 42 makes the address
            // end with uid=42.
            webView.loadUrl(mQRCodeUrl + mUid);
        } else if (intent.hasExtra("contactUs") && intent.getStringExtra("contactUs") != null) {
            mHelpUrl = intent.getStringExtra("contactUs");
            commonTitleBarInit("关于我们");
            loadUrl(mHelpUrl);
            // Only contact-us pages get this client, which turns online-service links into the
            // chat screen.
            webView.setWebViewClient(new HelpWebViewClient(this));

        }
    }

    private void initView() {
        if (!StringUtils.isEmpty(mUid)) {
            setLeftTitle(null, R.drawable.back, new HelpBackClickListener(this));
            setMiddleTitle("星河商城邀请函");
            setRightTitle(null, R.drawable.share, new HelpShareClickListener(this));
        } else if (!StringUtils.isEmpty(mHelpUrl)) {
            commonTitleBarInit("帮助");
        }
    }

    @Override
    protected int getWebViewId() {
        return R.id.help_web_view;
    }

    @Override
    protected String getUrlTag() {
        return "null";
    }

    @Override
    protected void afterLoadSetTitle(String title) {
    }

    @Override
    protected void afterLoadShare(String shareUrl) {
    }
}
