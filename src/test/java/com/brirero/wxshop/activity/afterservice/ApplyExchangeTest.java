/*
 * Robolectric test of an exchange request on order 1004, from the order detail through picking the
 * item, picking replacement goods and the reason screen to submission. Each step clicks in the
 * current screen and builds the next one from the intent it started. The result is checked in the
 * server's data: the newest back order, the item's exchange count and the replacement's stock.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.widget.LinearLayout;

import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.order.OrderGoodsDetailActivity;
import com.brirero.wxshop.activity.order.OrderShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;

public class ApplyExchangeTest extends OrderShopTest {

	@Test
	public void exchangeChosenItemForReplacementGoods() throws Exception {
		// Stock of product 2001 before the exchange, to show that one unit is held for it.
		int stock = server.data().product("2001").stock;
		OrderGoodsDetailActivity detail = detail(1004);
		detail.findViewById(R.id.mCancle).performClick(); // 换货

		ApplyBarterSelectProductActivity barter = Robolectric.buildActivity(
				ApplyBarterSelectProductActivity.class, nextStarted()).setup().get();
		LinearLayout items = barter.findViewById(R.id.cell_layout);
		// Order 1004 has two items to choose from.
		assertEquals(2, items.getChildCount());
		items.getChildAt(0).findViewById(R.id.select).performClick(); // 大米 1 件
		barter.findViewById(R.id.btn).performClick();

		ApplyCorrespondingProductsSelectProductActivity goods = Robolectric.buildActivity(
				ApplyCorrespondingProductsSelectProductActivity.class, nextStarted()).setup().get();
		LinearLayout offers = goods.findViewById(R.id.select_bottom_cell);
		waitFor(() -> offers.getChildCount() > 0);
		// Only offers at the same price and with stock appear, which leaves a single one.
		assertEquals(1, offers.getChildCount()); // 同价且有货的只有大米
		assertEquals("有机大米 5kg", text(offers.getChildAt(0), R.id.product_info));
		// The plus raises the replacement count to 1 before the offer is selected.
		offers.getChildAt(0).findViewById(R.id.oprator_plus).performClick();
		offers.getChildAt(0).findViewById(R.id.select_product_state).performClick();
		goods.findViewById(R.id.select_bottom_btn).performClick();

		ApplyReturnSalesReasonActivity reason = Robolectric.buildActivity(
				ApplyReturnSalesReasonActivity.class, nextStarted()).setup().get();
		assertEquals("无理由换货", text(reason.getWindow().getDecorView(), R.id.common_service_reason));
		reason.findViewById(R.id.common_service_reason).performClick();
		// Tapping the reason shows its notice, which must be confirmed before submitting.
		assertEquals(true, dialogMessage().startsWith("申请无理由换货须知"));
		confirm();
		reason.findViewById(R.id.common_submit_btn).performClick();
		confirm();

		Intent list = nextStarted();
		assertEquals(OrderActivity.class.getName(), list.getComponent().getClassName());
		// The new application is the last back order in the server's list.
		ShopData.BackOrder b = server.data().backOrders.get(server.data().backOrders.size() - 1);
		// Type "2" is an exchange, against "0" for a return and "1" for a refund in the other
		// tests.
		assertEquals("2", b.applyType);
		assertEquals("无理由换货", b.backReason);
		assertEquals("OI1004-1", b.itemList.get(0).orderGoodsId);
		assertEquals("2001", b.changeItemList.get(0).goodsInfoId);
		assertEquals(1, b.changeItemList.get(0).changeNum);
		assertEquals(1, order(1004).items.get(0).changeNum);
		// One unit of the replacement goes out of stock as soon as the exchange is filed.
		assertEquals(stock - 1, server.data().product("2001").stock);
	}
}
