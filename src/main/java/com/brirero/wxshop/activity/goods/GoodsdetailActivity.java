/*
 * Shows one product page in the base class's WebView, with a toolbar for the cart, checkout and
 * the product list. onCreate parses the product id, title, image URL and type out of the
 * "goodsDetailUrl" extra, and the share button and checkout pass these values on. Each onResume
 * closes any tracked login screen and refreshes the cart count. Checkout is clickable only between
 * onResume and onPause. Adding to the cart and counting items are handed to AddCartTask and
 * CartCountTask.
 */
package com.brirero.wxshop.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.brirero.wxshop.activity.common.ShareActivity;
import com.brirero.wxshop.activity.shopcart.SettlementActivity;
import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.umeng.message.PushAgent;

@ContentView(layoutId = R.layout.activity_goods_detail)
public class GoodsdetailActivity extends CommonTitleWebActivity implements
		View.OnClickListener {

	@ViewId(viewId = R.id.normal_goods_toolbar)
	private RelativeLayout mNormalGoodsToolbar;
	/**
	 * mAddShopCart and mShopCartCount are package-private rather than private, so other classes in
	 * this package can reach them.
	 */
	@ViewId(viewId = R.id.add_shop_cart)
	TextView mAddShopCart;
	@ViewId(viewId = R.id.shop_cart_count)
	TextView mShopCartCount;
	@ViewId(viewId = R.id.great_goods)
	private RelativeLayout mGreatGoods;
	@ViewId(viewId = R.id.shop_cart)
	private RelativeLayout mShopCart;
	@ViewId(viewId = R.id.settledown)
	private TextView mSettledown;
	/**
	 * All four stay null when the URL lacks the markers they are cut from.
	 */
	String id, title, imageUrl,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent mAgent = PushAgent.getInstance(this);
		mAgent.onAppStart();
		WebSettings webSettings = webView.getSettings();
		// 支持缩放，默认为true。是下面那个的前提。

		webSettings.setSupportZoom(false);
		// 设置内置的缩放控件。若为false，则该WebView不可缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		// url is a field of the base class and is also passed on to the share screen.
		url = this.getIntent().getStringExtra("goodsDetailUrl");
		// 从商品链接中解析商品id、标题、图片地址和类型
		if (url.contains("?")) {
			if(url.contains("product/")){
				id = url.substring(url.indexOf("product/")+"product/".length(), url.indexOf("?"));
				
			}
			if(url.contains("title=")&&url.contains("&image=")){
				title = url.substring(url.indexOf("title=")+"title=".length(), url.indexOf("&image="));
			}
			if(url.contains("image=")&&url.contains("&type=")){
				imageUrl = url.substring(url.indexOf("image=")+"image=".length(), url.indexOf("&type="));
			}
			// Type is exactly the one character after "&type=", so "&type=12" yields "1".
			if(url.contains("&type=")){
				type = url.substring(url.indexOf("&type=")+"&type=".length(), url.indexOf("&type=")+"&type=".length()+1);
			}
			
		} else {
			// Without a query string, everything after "product/" is the id, so ".../product/123"
			// gives "123". The other three values are cleared.
			id = url.substring(url.indexOf("product/")+"product/".length());
			title = null;
			imageUrl = null;
			type = null;
		}
		setLeftTitle(null, R.drawable.title_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back steps through the WebView's own history before leaving the screen.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		setMiddleTitle("商品详情");
		initView();
		setRightTitle(null, R.drawable.title_share_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsdetailActivity.this
						.getActivity(), ShareActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("imageUrl", imageUrl);
				intent.putExtra("type", type);
				intent.putExtra("productUrl", url);
				// The share screen gets the parsed fields and the full URL, with shareType fixed
				// at 0.
				intent.putExtra("shareType", 0);
				GoodsdetailActivity.this.getActivity().startActivity(
						intent);
			}
		});
		loadUrl(url);
	}

	private void initView() {
		mSettledown.setOnClickListener(this);
		mAddShopCart.setOnClickListener(this);
		mShopCart.setOnClickListener(this);
		mGreatGoods.setOnClickListener(this);
		// Checkout stays disabled until onResume.
		mSettledown.setClickable(false);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.great_goods:
			intent.setClass(this.getActivity(), GreatGoodsActivity.class);
			startActivity(intent);
			break;
		case R.id.shop_cart:
			intent.setClass(this.getActivity(), ShopcartActivity.class);
			startActivity(intent);
			break;
		// SettlementActivity gets the product id and type. Both are null if parsing found no
		// match.
		case R.id.settledown:
			intent.putExtra("productId",id);
			intent.putExtra("pAddType",type);
			intent.setClass(this.getActivity(), SettlementActivity.class);
			startActivity(intent);
			break;
		case R.id.add_shop_cart:
			addShopCartRequest(id);
			break;
		}
	}

	private void addShopCartRequest(String ProductId) {
		showLoadingDialog(this.getActivity());
		// The button stays unclickable after the request, and nothing in this class turns it back
		// on.
		mAddShopCart.setClickable(false);
		new AddCartTask(this, ProductId).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSettledown.setClickable(true);
		App mapp = (App) this.getApplicationContext();
		// Closes any screen still registered under "LoginActivity" when this screen comes back to
		// the front.
		Activity activity = (Activity) mapp.getActivityMap().get("LoginActivity");
		if (activity != null){
			activity.finish();
		}
		// Runs on every resume, so the badge updates after returning from the cart or checkout.
		getShopCartItemsRequest();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Disabled again whenever the screen is paused, so checkout can only be tapped while this
		// screen is in front.
		mSettledown.setClickable(false);
	}

	/**
	 * 计算购物车商品数量
	 */
	final void getShopCartItemsRequest() {

		// The badge is hidden first, and the count is left to CartCountTask, which receives this
		// activity and the app object.
		mShopCartCount.setVisibility(View.GONE);
		WxshopApp mwxshopApp = (WxshopApp) this.getActivity()
				.getApplicationContext();
		new CartCountTask(this, mwxshopApp).execute();
	}

	@Override
	protected int getWebViewId() {
		return R.id.webview;
	}

	/**
	 * No URL tag is given here, unlike GoodsTopicActivity.
	 */
	@Override
	protected String getUrlTag() {
		return null;
	}

	@Override
	protected void afterLoadSetTitle(String title) {

	}

	@Override
	protected void afterLoadShare(String shareUrl) {
		
	}

}
