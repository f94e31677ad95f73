/*
 * Robolectric tests of refunding the paid order 1002 from its detail screen. An empty reason is
 * refused on the spot, and a chosen reason files a back order of type "1" that moves the order to
 * status "010". When the order already has an after-sale running, the refund button only shows a
 * tip.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;

import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.order.OrderGoodsDetailActivity;
import com.brirero.wxshop.activity.order.OrderShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApplyRefundTest extends OrderShopTest {

	@Test
	public void refundPaidOrderWithChosenReasonAfterEmptyOneIsRefused() throws Exception {
		OrderGoodsDetailActivity detail = detail(1002);
		// A paid order offers 退款 on the operate button.
		assertEquals("退款", text(detail.getWindow().getDecorView(), R.id.mOperate));
		detail.findViewById(R.id.mOperate).performClick();
		Intent intent = nextStarted();
		assertEquals(ApplyRefundActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("SO202611002", intent.getStringExtra("orderCode"));

		ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
		refund.findViewById(R.id.btn).performClick();
		// The reason is checked before any request, so the toast is there right after the click.
		assertEquals("请您选择退款原因或填写其他原因！", ShadowToast.getTextOfLatestToast());
		// The new back order will sit at this index in the server's list.
		int before = server.data().backOrders.size();

		refund.findViewById(R.id.btn_outofstock).performClick();
		refund.findViewById(R.id.btn).performClick();
		Intent list = nextStarted();
		assertEquals(OrderActivity.class.getName(), list.getComponent().getClassName());
		// After filing, the order list opens on the after-sales tab and the refund screen
		// finishes.
		assertEquals("afterservice", list.getStringExtra("fragment"));
		assertTrue(refund.isFinishing());
		ShopData.BackOrder b = server.data().backOrders.get(before);
		assertEquals("1", b.applyType);
		assertEquals("商家缺货", b.backReason);
		assertEquals("010", server.data().status(order(1002)));
	}

	@Test
	public void refundValidationTipsWhenAnAfterSaleRuns() throws Exception {
		OrderGoodsDetailActivity detail = detail(1002);
		// Order and back order are changed after the detail has loaded, so the tip reflects the
		// state at click time, not what the screen loaded.
		order(1002).items.get(0).backNum = 1;
		ShopData.BackOrder running = new ShopData.BackOrder();
		running.orderId = 1002;
		running.backOrderStatus = "0";
		server.data().backOrders.add(running);
		detail.findViewById(R.id.mOperate).performClick();
		assertEquals("订单已在售后中，请勿重复申请", dialogMessage());
	}
}
