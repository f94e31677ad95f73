/*
 * Robolectric tests of how the return button's validation answer decides the next step and how
 * many units may go back. askToReturn opens the order detail and clicks the button that reads 退货,
 * whose id depends on the order. A one-unit shipped order can only be returned whole, and a partly
 * returned order offers only the units left. An order whose items are all in after-sales only
 * shows a tip and files nothing.
 */
package com.brirero.wxshop.activity.afterservice;

import android.view.View;
import android.widget.LinearLayout;

import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.order.OrderGoodsDetailActivity;
import com.brirero.wxshop.activity.order.OrderShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;

/** What the return validation answers lead to, and how many units may go back. */
public class ReturnRulesTest extends OrderShopTest {

	/**
	 * Checks the label first, so a wrong button id fails here instead of clicking some other
	 * operation.
	 */
	private OrderGoodsDetailActivity askToReturn(int orderId, int button) throws InterruptedException {
		OrderGoodsDetailActivity detail = detail(orderId);
		assertEquals("退货", text(detail.getWindow().getDecorView(), button));
		detail.findViewById(button).performClick();
		return detail;
	}

	@Test
	public void singleUnitOrderIsReturnedWhole() throws Exception {
		// Set before the detail loads, so the detail shows the return on the mCancle button.
		order(1002).status = "1"; // 已发货，一件
		askToReturn(1002, R.id.mCancle);
		assertEquals("该订单只能整单退货，确定申请退货吗？", dialogMessage());
		confirm();
		ApplyReturnSalesReasonActivity reason = Robolectric.buildActivity(
				ApplyReturnSalesReasonActivity.class, nextStarted()).setup().get();
		reason.findViewById(R.id.common_service_reason).performClick(); // 七天无理由
		confirm();
		reason.findViewById(R.id.common_submit_btn).performClick();
		confirm();
		// Takes the order list started after submission so the queue is empty for later steps.
		nextStarted();
		ShopData.BackOrder b = server.data().backOrders.get(server.data().backOrders.size() - 1);
		assertEquals("七天无理由退货", b.backReason);
		assertEquals(1, b.itemList.size());
		// The only unit of the order is now in after-sales.
		assertEquals(1, order(1002).items.get(0).backNum);
		assertEquals("0", b.expressType); // 无理由退货，用户承担手续费
	}

	@Test
	public void partlyReturnedOrderOffersOnlyTheUnitsLeft() throws Exception {
		askToReturn(1007, R.id.mOperate); // 2 件中 1 件已在售后
		assertEquals(true, dialogMessage().contains("订单中已有商品申请售后"));
		dialog().findViewById(R.id.negative).performClick(); // 申请退货
		ApplyReturnSalesSelectProductActivity select = Robolectric.buildActivity(
				ApplyReturnSalesSelectProductActivity.class, nextStarted()).setup().get();
		View item = ((LinearLayout) select.findViewById(R.id.Cell_Layout)).getChildAt(0);
		// One of the two units is already in after-sales, so one is offered; plus cannot exceed it
		// and minus cannot go below it.
		assertEquals("1", text(item, R.id.return_selectproduct_amount));
		item.findViewById(R.id.return_selectproduct_img_add).performClick();
		item.findViewById(R.id.return_selectproduct_img_sub).performClick();
		assertEquals("1", text(item, R.id.return_selectproduct_amount));
	}

	@Test
	public void orderReturnedMeanwhileOnlyTips() throws Exception {
		OrderGoodsDetailActivity detail = detail(1004);
		for (ShopData.OrderItem item : order(1004).items) {
			item.backNum = item.amount; // 已在别处申请
		}
		int before = server.data().backOrders.size();
		detail.findViewById(R.id.mOperate).performClick();
		assertEquals("订单商品已全部申请售后", dialogMessage());
		// The tip comes without filing anything: the number of back orders is unchanged.
		assertEquals(before, server.data().backOrders.size());
	}
}
