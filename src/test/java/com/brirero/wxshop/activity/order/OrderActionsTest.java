/*
 * Checks order detail and list actions against the seeded orders: the detail fields, cancelling an
 * unpaid order, signing for a shipped one, paying later and opening logistics. Actions that change
 * an order need the confirm dialog before the server is called. Each then checks both the toast
 * and the server's order or product data.
 */
package com.brirero.wxshop.activity.order;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.pay.CheckstandActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActionsTest extends OrderShopTest {

	@Test
	public void detailShowsStateConsigneeItemsAndActions() throws Exception {
		OrderGoodsDetailActivity activity = detail(1004);
		View screen = activity.getWindow().getDecorView();
		assertEquals("已签收", text(screen, R.id.mOrderState));
		assertEquals("SO202611004", text(screen, R.id.mOrderNo));
		assertEquals("¥315.90", text(screen, R.id.mOrderPrice));
		assertEquals("收货人：小麦", text(screen, R.id.mOrderConsigneeName));
		assertEquals("地址：北京市-北京市-朝阳区\n建国路 88 号", text(screen, R.id.mOrderConsigneeAddress));
		LinearLayout cells = activity.findViewById(R.id.mLayoutCell);
		assertEquals(2, cells.getChildCount());
		assertEquals("山茶油 1L", text(cells.getChildAt(1), R.id.mName));
		assertEquals("X2", text(cells.getChildAt(1), R.id.mCount));
		// A signed order reuses the two action buttons for return and exchange, and both must be
		// visible.
		assertEquals("退货", text(screen, R.id.mOperate));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mOperateLayout).getVisibility());
		assertEquals("换货", text(screen, R.id.mCancle));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mCancleLayout).getVisibility());
	}

	@Test
	public void cancelUnpaidOrderAfterConfirmGivesStockBack() throws Exception {
		// The stock is read before the cancel so the check can prove exactly one unit went back.
		int stock = server.data().product("2001").stock;
		OrderGoodsDetailActivity activity = detail(1001);
		assertEquals("未付款", text(activity.getWindow().getDecorView(), R.id.mOrderState));
		activity.findViewById(R.id.mCancle).performClick();
		confirm();
		waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
		// The server stores a cancelled order with status "-1".
		assertEquals("-1", order(1001).status);
		assertEquals(stock + 1, server.data().product("2001").stock);
	}

	@Test
	public void signForShippedOrderFromTheList() throws Exception {
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
		XListView list = activity.findViewById(R.id.list_order);
		waitFor(() -> list.getListView().getAdapter() != null);
		// The waiting-to-receive filter leaves only order 1003.
		activity.findViewById(R.id.ll_waitreceive).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		row(list, 0).findViewById(R.id.order_item_pay).performClick();
		confirm();
		waitFor(() -> "已签收".equals(ShadowToast.getTextOfLatestToast()));
		// Signing moves the order to status "2" on the server.
		assertEquals("2", order(1003).status);
		// With its only row signed, the filtered list hides itself and the empty view shows
		// instead.
		waitFor(() -> list.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
	}

	@Test
	public void payUnpaidOrderLaterOpensTheCheckoutCounter() throws Exception {
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
		XListView list = activity.findViewById(R.id.list_order);
		waitFor(() -> list.getListView().getAdapter() != null);
		// The first row of the unfiltered list is the unpaid order 1001.
		View unpaid = row(list, 0);
		assertEquals("去支付", text(unpaid, R.id.order_item_pay));
		unpaid.findViewById(R.id.order_item_pay).performClick();
		Intent pay = nextStarted();
		assertEquals(CheckstandActivity.class.getName(), pay.getComponent().getClassName());
		// Order id and order code are both filled with the order number.
		assertEquals("SO202611001", pay.getStringExtra("orderId"));
		assertEquals("SO202611001", pay.getStringExtra("orderCode"));
		assertEquals("59.90", pay.getStringExtra("needPayPrice"));
		assertEquals("小麦", pay.getStringExtra("name"));
		assertEquals("北京市-北京市-朝阳区\n建国路 88 号", pay.getStringExtra("address"));
	}

	@Test
	public void logisticsPageLoadsWithItsSignedQuery() throws Exception {
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
		XListView list = activity.findViewById(R.id.list_order);
		waitFor(() -> list.getListView().getAdapter() != null);
		activity.findViewById(R.id.ll_waitreceive).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		row(list, 0).findViewById(R.id.order_item_logistics).performClick();
		Intent flow = nextStarted();
		assertEquals(FlowWebViewActivity.class.getName(), flow.getComponent().getClassName());
		FlowWebViewActivity page = Robolectric.buildActivity(FlowWebViewActivity.class, flow).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.flow_webview)).getLastLoadedUrl();

		// 网页视图取得的页面
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html.contains("SO202611003") && html.contains("已发货，运输中"));
		// Changing the token breaks the signed query, and the server must answer 403.
		HttpURLConnection forged = (HttpURLConnection) new URL(url.replace("token=", "token=x")).openConnection();
		assertEquals(403, forged.getResponseCode());
	}
}
