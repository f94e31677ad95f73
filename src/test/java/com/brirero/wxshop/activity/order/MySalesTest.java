/*
 * Checks the list of friends' sales orders and its detail screen. The first page shows five rows,
 * and a footer click loads a sixth. Clicking the second row starts MySalesDetailActivity, whose
 * order number, state and item cells come from the server.
 */
package com.brirero.wxshop.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MySalesTest extends OrderShopTest {

	@Test
	public void salesOfMyFriendsPagedAndOneOpened() throws Exception {
		MySalesListActivity sales = Robolectric.buildActivity(MySalesListActivity.class).setup().get();
		XListView list = sales.findViewById(R.id.listview);
		waitFor(() -> list.getListView().getAdapter() != null);
		assertEquals(5, rows(list).getCount());
		assertEquals("已发货，售后中", text(row(list, 0), R.id.mySales_item_orderStatus));
		assertEquals("大麦", text(row(list, 1), R.id.mySales_item_nickName));
		assertEquals("¥178.00", text(row(list, 1), R.id.mySales_item_totalPrice));

		// The footer click asks for the next page, which holds one more order.
		list.mFooterLayout.performClick();
		waitFor(() -> rows(list).getCount() == 6);
		assertEquals("已取消", text(row(list, 5), R.id.mySales_item_orderStatus));

		View second = row(list, 1);
		((ListView) list.getListView()).performItemClick(second, 1, 1);
		Intent intent = nextStarted();
		assertEquals(MySalesDetailActivity.class.getName(), intent.getComponent().getClassName());
		MySalesDetailActivity detail = Robolectric.buildActivity(MySalesDetailActivity.class, intent).setup().get();
		View screen = detail.getWindow().getDecorView();
		// The detail loads asynchronously, so the order number appearing is the sign that the
		// screen is filled.
		waitFor(() -> "SO202611102".equals(text(screen, R.id.sales_orderno)));
		assertEquals("已签收", text(screen, R.id.sales_state));
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.product_layout_cell)).getChildCount());
	}
}
