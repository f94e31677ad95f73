/*
 * Shows a topic page in the base class's WebView, with a four-tab bottom menu. onCreate resets the
 * tabs, reads the page URL and title from the intent, turns off zoom, wires up the tabs and loads
 * the URL. Tapping a tab highlights it, opens that section and finishes this screen. When the base
 * class reports a share URL, the stored user identity is appended and the link opens in
 * GoodsdetailActivity, which parses it.
 */
package com.brirero.wxshop.activity.goods;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_goods_topic)
public class GoodsTopicActivity extends CommonTitleWebActivity implements
		View.OnClickListener {
	/**
	 * Page to load, taken from the "clickImageUrl" extra.
	 */
	private String mUrl;
	/** 底部菜单 **/
	@ViewId(viewId = R.id.finger_img)
	private ImageView mFingerImg;
	@ViewId(viewId = R.id.finger_text)
	private TextView mFingerText;
	@ViewId(viewId = R.id.shopping_car_img)
	private ImageView mShoppingCarImg;
	@ViewId(viewId = R.id.shopping_car_text)
	private TextView mShoppingCarText;
	@ViewId(viewId = R.id.order_img)
	private ImageView mOrderImg;
	@ViewId(viewId = R.id.order_text)
	private TextView mOrderText;
	@ViewId(viewId = R.id.center_img)
	private ImageView mCenterImg;
	@ViewId(viewId = R.id.center_text)
	private TextView mCenterText;
	/**
	 * mLayout1 to mLayout4 are the product, order, cart and user-center tabs, in the same order as
	 * the type numbers used by layoutChanges.
	 */
	@ViewId(viewId = R.id.finger_layout)
	private LinearLayout mLayout1;
	@ViewId(viewId = R.id.order_layout)
	private LinearLayout mLayout2;
	@ViewId(viewId = R.id.shopping_car_layout)
	private LinearLayout mLayout3;
	@ViewId(viewId = R.id.center_layout)
	private LinearLayout mLayout4;

	/**
	 * Title from the "title" extra, shown in the middle of the title bar.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// No tab is highlighted on this screen, so all four start in the normal style.
		layoutRecover();
		mUrl = getIntent().getStringExtra("clickImageUrl");
		// Read before initView, which puts it in the title bar.
		title = getIntent().getStringExtra("title");
		PushAgent mAgent = PushAgent.getInstance(this);
		mAgent.onAppStart();
		WebSettings webSettings = webView.getSettings();
		// 支持缩放，默认为true。是下面那个的前提。

		webSettings.setSupportZoom(false);
		// 设置内置的缩放控件。若为false，则该WebView不可缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		initView();

		// The page loads only after the WebView settings are applied and the views are wired.
		loadUrl(mUrl);

	}

	private void initView() {
		// The left and right title slots are cleared, so this screen has no back arrow.
		setLeftTitle(null, 0, null);
		setMiddleTitle(title);
		setRightTitle(null, 0, null);
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mLayout4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finger_layout:
			// Each case highlights its tab, opens the target screen and finishes this one, so the
			// topic page does not stay in the back stack.
			layoutChanges(1);
			startActivity(new Intent(GoodsTopicActivity.this,
					GreatGoodsActivity.class));
			finish();
			break;
		case R.id.order_layout:
			layoutChanges(2);
			startActivity(new Intent(GoodsTopicActivity.this,
					OrderActivity.class));
			finish();
			break;
		case R.id.shopping_car_layout:
			layoutChanges(3);
			startActivity(new Intent(GoodsTopicActivity.this,
					ShopcartActivity.class));
			finish();
			break;
		case R.id.center_layout:
			layoutChanges(4);
			startActivity(new Intent(GoodsTopicActivity.this,
					UserCenterActivity.class));
			finish();
			break;

		}
	}

	@Override
	protected int getWebViewId() {
		return R.id.goods_topic_webview;
	}

	/**
	 * Returns the product page path to the base class. GoodsdetailActivity returns null here
	 * instead.
	 */
	@Override
	protected String getUrlTag() {
		getActivity().getApplicationContext();
		return "/wxshop/page/product/";
	}

	/**
	 * Does nothing, so the title taken from the intent stays after each page load.
	 */
	@Override
	protected void afterLoadSetTitle(String title) {
		
	}

	/**
	 * Adds the stored user identity to a product link and opens it in GoodsdetailActivity. For
	 * example, shareUrl ".../product/12?title=A" with identity "u9" becomes
	 * ".../product/12?title=A&identity=u9". With no stored identity, or an empty one, the link
	 * passes through unchanged.
	 */
	@Override
	protected void afterLoadShare(String shareUrl) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		String userIdentity = pref.getString("userIdentity", "");
		
		if (!StringUtils.isEmpty(userIdentity)) {
			// The "&" joiner assumes shareUrl already carries a query string.
			shareUrl = shareUrl + "&identity=" + userIdentity;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), GoodsdetailActivity.class);
		// GoodsdetailActivity reads this extra and cuts the id, title, image and type out of it.
		intent.putExtra("goodsDetailUrl", shareUrl);

		startActivity(intent);
		
	}

	/**
	 * @param type
	 *            点击的哪一个按钮，1为精选商品，2为订单，3为购物车，4为个人中心
	 */
	private void layoutChanges(int type) {
		// Resetting first means at most one tab is highlighted afterwards. A type outside 1 to 4
		// leaves all four in the normal style.
		layoutRecover();
		switch (type) {
		case 1:
			mFingerImg.setBackgroundResource(R.drawable.tab_finger_selected);
			mFingerText.setTextColor(Color.parseColor("#FF6B01"));
			break;
		case 2:
			mOrderImg.setBackgroundResource(R.drawable.tab_order_selected);
			mOrderText.setTextColor(Color.parseColor("#FF6B01"));
			break;
		case 3:
			mShoppingCarImg
					.setBackgroundResource(R.drawable.tab_shopping_car_selected);
			mShoppingCarText.setTextColor(Color.parseColor("#FF6B01"));
			break;
		case 4:
			mCenterImg.setBackgroundResource(R.drawable.tab_center_selected);
			mCenterText.setTextColor(Color.parseColor("#FF6B01"));
			break;
		}
	}

	/**
	 * Restores all four tabs to the normal icon and grey #757575 text.
	 */
	private void layoutRecover() {
		mFingerImg.setBackgroundResource(R.drawable.tab_finger_normal);
		mFingerText.setTextColor(Color.parseColor("#757575"));
		mOrderImg.setBackgroundResource(R.drawable.tab_order_normal);
		mOrderText.setTextColor(Color.parseColor("#757575"));
		mShoppingCarImg.setBackgroundResource(R.drawable.tab_shopping_car_normal);
		mShoppingCarText.setTextColor(Color.parseColor("#757575"));
		mCenterImg.setBackgroundResource(R.drawable.tab_center_normal);
		mCenterText.setTextColor(Color.parseColor("#757575"));

	}
}
