/*
 * Shows an official message's material page in a web view with zoom turned off. The back arrow
 * steps back through web history before it closes the screen. The share icon opens ShareActivity
 * with the page's url and title. afterLoadShare opens a goods detail screen for a given URL,
 * adding the saved user identity when one exists.
 */
package com.brirero.wxshop.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.brirero.wxshop.activity.common.ShareActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_official_message_material_web)
public class OfficialMessageMaterialWebActivity extends CommonTitleWebActivity {
	String mUrl;
	String mTitle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		initView();
		Intent intent = getIntent();
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		// Both extras are required; if either is missing, nothing loads and mUrl and mTitle stay
		// null, and the share button passes those nulls on.
		if (intent.hasExtra("url") && intent.hasExtra("title")) {
			loadUrl(intent.getStringExtra("url"));
			mUrl = intent.getStringExtra("url");
			mTitle = intent.getStringExtra("title");
		}

	}

	private void initView() {
		setLeftTitle(null, R.drawable.title_back_arrow, new View.OnClickListener() {

			public void onClick(View v) {
				// Walks back through pages visited inside the web view before leaving the screen.
				if (OfficialMessageMaterialWebActivity.this.webView.canGoBack())
					OfficialMessageMaterialWebActivity.this.webView.goBack();
				else
					OfficialMessageMaterialWebActivity.this.finish();
			}
		});
		setMiddleTitle("官方消息");
		setRightTitle(null, R.drawable.title_share_icon,
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ShareActivity.class);
						// Share type 4 is handed to ShareActivity as is.
						intent.putExtra("shareType", 4);
						intent.putExtra("title", mTitle);
						intent.putExtra("url", mUrl);
						startActivity(intent);
					}
				});
	}

	
	@Override
	protected int getWebViewId() {
		return R.id.material_webview;
	}

	@Override
	protected String getUrlTag() {
		// The path fragment this screen supplies to the base web activity.
		return "/wxshop/page/product/";
	}

	@Override
	protected void afterLoadSetTitle(String mTitle) {

	}

	@Override
	protected void afterLoadShare(String bannerUrl) {
		String userIdentity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
				"userIdentity", "");
		// The "&" join assumes bannerUrl already carries a query; for example, "/product/?id=7"
		// with identity "abc" becomes "/product/?id=7&identity=abc", and an empty identity leaves
		// the URL unchanged.
		if(!StringUtils.isEmpty(userIdentity)){
			bannerUrl += "&identity=" + userIdentity;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), GoodsdetailActivity.class);
		intent.putExtra("goodsDetailUrl", bannerUrl);
		startActivity(intent);
		
	}

}
