/*
 * Follows the mall's web pages from the user centre into the goods, label and topic screens. page
 * fetches the HTML a web view was given, and links picks matching hrefs out of it. tap hands a
 * chosen link to the web view's client and returns the intent that started. The assertions check
 * the URL each screen loads and the goodsDetailUrl, clickImageUrl or title it passes to the next
 * screen.
 */
package com.brirero.wxshop.mall;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.goods.GoodsTopicActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsListWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The mall's web pages: Robolectric's web view loads nothing, so a test fetches the page the web
 * view was given and taps a link by handing it to the web view's client, as the page would.
 */
public class MallPagesTest extends MallTest {

	private static Intent tap(WebView web, String link) throws InterruptedException {
		// shouldOverrideUrlLoading is called directly because the shadow web view loads nothing,
		// so the client's decision is what the test sees.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		return nextStarted();
	}

	/**
	 * A local shadowOf typed for WebView, so calls in this file resolve to ShadowWebView.
	 */
	private static org.robolectric.shadows.ShadowWebView shadowOf(WebView web) {
		return org.robolectric.Shadows.shadowOf(web);
	}

	@Test
	public void mallHomeLoadsTheUsersPageAndOpensGoodsAndLabels() throws Exception {
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		TextView name = center.findViewById(R.id.pc_personnal_center_tv_user_name);
		waitFor(() -> text(name).contains("小麦"));
		// 底部菜单防连点（1秒）
		Thread.sleep(1100);
		center.findViewById(R.id.finger_sales_layout).performClick();
		Intent next = nextStarted();
		assertEquals(GreatGoodsActivity.class.getName(), next.getComponent().getClassName());

		GreatGoodsActivity mall = Robolectric.buildActivity(GreatGoodsActivity.class, next).setup().get();
		WebView web = mall.findViewById(R.id.webView_great_goods);
		// The mall home URL ends with the user id, 10001 for xiaomai.
		String home = server.baseUrl() + "/wxshop/homepage/banner/" + USER;
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
		String html = page(home);
		assertEquals(2, links(html, "/wxshop/page/label/products/").size());

		String rice = links(html, "/wxshop/page/product/2001?").get(0);
		Intent detail = tap(web, rice);
		assertEquals(GoodsdetailActivity.class.getName(), detail.getComponent().getClassName());
		// The rice link is passed on unchanged as goodsDetailUrl.
		assertEquals(rice, detail.getStringExtra("goodsDetailUrl"));

		Intent label = tap(web, links(html, "/wxshop/page/label/products/1?").get(0));
		assertEquals(GreatGoodsListWebViewActivity.class.getName(), label.getComponent().getClassName());
		assertEquals("粮油米面", label.getStringExtra("title"));
	}

	@Test
	public void labelListShowsItsGoods() throws Exception {
		String url = server.baseUrl() + "/wxshop/page/label/products/1?labelName=x&identity=1";
		GreatGoodsListWebViewActivity activity = Robolectric.buildActivity(GreatGoodsListWebViewActivity.class,
				new Intent().putExtra("clickImageUrl", url).putExtra("title", "粮油米面")).setup().get();
		assertEquals("粮油米面", text(activity.findViewById(R.id.tag_title)));
		WebView web = activity.findViewById(R.id.webView_common);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		List<String> goods = links(page(url), "/wxshop/page/product/");
		assertEquals(2, goods.size());
		// Taps the second of the two goods, so passing on the first link by mistake would fail.
		Intent detail = tap(web, goods.get(1));
		assertEquals(goods.get(1), detail.getStringExtra("goodsDetailUrl"));
		GoodsdetailActivity page = Robolectric.buildActivity(GoodsdetailActivity.class, detail).setup().get();
		// The detail screen loads exactly the goodsDetailUrl it was given.
		assertEquals(goods.get(1), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void topicPageOpensGoodsWithTheUsersIdentity() throws Exception {
		// commit writes userIdentity synchronously, before the topic screen is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userIdentity", "1").commit();
		String url = server.baseUrl() + "/wxshop/page/topic/2";
		GoodsTopicActivity activity = Robolectric.buildActivity(GoodsTopicActivity.class,
				new Intent().putExtra("clickImageUrl", url).putExtra("title", "乡村特产")).setup().get();
		WebView web = activity.findViewById(R.id.goods_topic_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		String html = page(url);
		String sugar = links(html, "/wxshop/page/product/2003?").get(0);
		// With userIdentity "1" stored, the tapped product link gains &identity=1 before the
		// detail screen opens.
		assertEquals(sugar + "&identity=1", tap(web, sugar).getStringExtra("goodsDetailUrl"));
	}
}
