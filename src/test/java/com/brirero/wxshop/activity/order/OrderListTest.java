/*
 * Drives the order screen against the seeded orders that OrderShopTest restores for xiaomai. It
 * checks the state badges and the first page, then loads page two from the footer. It
 * pull-refreshes after editing an order on the server, switches to the awaiting-receipt tab, and
 * opens a row's detail. The row helpers read the wrapped adapter, so the footer never counts as a
 * row.
 */
package com.brirero.wxshop.activity.order;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class OrderListTest extends OrderShopTest {

	@Test
	public void ordersByStateWithBadgesPagesRefreshAndOpenDetail() throws Exception {
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
		XListView list = activity.findViewById(R.id.list_order);
		TextView waitPay = activity.findViewById(R.id.waitpay_count);
		// Both the rows and the pay badge must be in before any assertion runs, since either could
		// arrive first.
		waitFor(() -> list.getListView().getAdapter() != null && "2".equals(waitPay.getText().toString()));
		assertEquals(View.VISIBLE, waitPay.getVisibility());
		assertEquals("1", ((TextView) activity.findViewById(R.id.waitreceive_count)).getText().toString());
		// 全部订单：9 单，每页 3 单，最新的在前
		assertEquals(3, rows(list).getCount());
		assertEquals("订单号:SO202611001", text(row(list, 0), R.id.orderFragment_item_orderCode));
		assertEquals("未付款", text(row(list, 0), R.id.orderFragment_item_orderStatus));

		// The footer click appends the next page of 3, so the count goes from 3 to 6 and row 3 is
		// the first order of page two.
		list.mFooterLayout.performClick();
		waitFor(() -> rows(list).getCount() == 6);
		assertEquals("已签收", text(row(list, 3), R.id.orderFragment_item_orderStatus));

		// 下拉刷新回到第一页
		order(1001).status = "-1";
		// Order 1001 was just set to "-1" on the server. Row 0 showing 已取消 therefore proves the
		// pull refetched page one, and the count falls back from 6 to 3.
		pull(list);
		waitFor(() -> rows(list).getCount() == 3);
		assertEquals("已取消", text(row(list, 0), R.id.orderFragment_item_orderStatus));

		// The awaiting-receipt tab leaves the one shipped order, whose pay button reads 签收 instead
		// of 去支付.
		activity.findViewById(R.id.ll_waitreceive).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		assertEquals("已发货", text(row(list, 0), R.id.orderFragment_item_orderStatus));
		assertEquals("签收", text(row(list, 0), R.id.order_item_pay));

		ListView lv = (ListView) list.getListView();
		// Row 0 is clicked at position 0, and the detail intent carries that order's id as the
		// string "1003".
		lv.performItemClick(row(list, 0), 0, 0);
		Intent detail = nextStarted();
		assertEquals(OrderGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1003", detail.getStringExtra("orderId"));
	}

	/** A finger pulling the list down from its top until the header asks to let go. */
	private static void pull(XListView list) {
		// Every event shares timestamp t. DOWN is at y 0, the twenty MOVEs go to y 100, 200, …
		// 2000, and UP ends at y 2000.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int i = 1; i <= 20; i++) {
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, i * 100, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2000, 0));
	}
}
