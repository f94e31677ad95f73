package com.brirero.wxshop.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class OrderActionsTest extends OrderShopTest {

	private OrderGoodsDetailActivity detail(int orderId) throws InterruptedException {
		Intent intent = new Intent(app, OrderGoodsDetailActivity.class).putExtra("orderId", "" + orderId);
		OrderGoodsDetailActivity activity = Robolectric.buildActivity(OrderGoodsDetailActivity.class, intent).setup().get();
		LinearLayout cells = activity.findViewById(R.id.mLayoutCell);
		waitFor(() -> cells.getChildCount() > 0);
		return activity;
	}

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
		assertEquals("退货", text(screen, R.id.mOperate));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mOperateLayout).getVisibility());
		assertEquals("换货", text(screen, R.id.mCancle));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mCancleLayout).getVisibility());
	}

	@Test
	public void cancelUnpaidOrderAfterConfirmGivesStockBack() throws Exception {
		int stock = server.data().product("2001").stock;
		OrderGoodsDetailActivity activity = detail(1001);
		assertEquals("未付款", text(activity.getWindow().getDecorView(), R.id.mOrderState));
		activity.findViewById(R.id.mCancle).performClick();
		confirm();
		waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("-1", order(1001).status);
		assertEquals(stock + 1, server.data().product("2001").stock);
	}

	@Test
	public void signForShippedOrderFromTheList() throws Exception {
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
		XListView list = activity.findViewById(R.id.list_order);
		waitFor(() -> list.getListView().getAdapter() != null);
		activity.findViewById(R.id.ll_waitreceive).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		row(list, 0).findViewById(R.id.order_item_pay).performClick();
		confirm();
		waitFor(() -> "已签收".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", order(1003).status);
		waitFor(() -> list.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
	}
}
