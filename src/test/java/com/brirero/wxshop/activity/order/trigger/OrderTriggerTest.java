/*
 * Checks how the two trigger classes turn an order's status string into a label and into shown or
 * hidden buttons. row() builds an OrderBean with that status and puts fresh views into a map under
 * the names the trigger reads. It runs OrderBeanTrigger.pullAttributeTrigger("status", map) and
 * packs the outcome into one "|" string. detail() does the same for OrderDetailBean, with button
 * rows and a bottom bar. Because every case builds new views, nothing carries over between rows of
 * the status tables.
 */
package com.brirero.wxshop.activity.order.trigger;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderDetailBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Which state text and buttons an order's status gives, in the list and on the detail. */
public class OrderTriggerTest extends ShopTest {

	/**
	 * Each call makes a new view that is visible and has no text, so any text or visibility the
	 * case reports was set by the trigger.
	 */
	private static TextView text() {
		return new TextView(RuntimeEnvironment.getApplication());
	}

	/** "label|cancel|pay|logistics", a button as its text when shown or "-" when hidden. */
	private static String row(String status) {
		OrderBean bean = new OrderBean();
		bean.setStatus(status);
		bean.setOrderItems(new ArrayList<>());
		Map<String, Object> views = new HashMap<>();
		TextView cancel = text();
		TextView pay = text();
		TextView state = text();
		TextView logistics = text();
		// Only cancel and logistics get their labels here. The pay view starts empty, so 去支付 or 签收
		// in a result was written by the trigger itself.
		cancel.setText("取消订单");
		logistics.setText("查看物流");
		// The map is the trigger's only way to reach these views, so each key must be the name it
		// looks up.
		views.put("cancleOrder", cancel);
		views.put("payOrder", pay);
		views.put("orderStatus", state);
		views.put("logistics", logistics);
		new OrderBeanTrigger(bean).pullAttributeTrigger("status", views);
		// A view the trigger hid reads "-" whatever its text, so "-2" yields "未付款|取消订单|去支付|-".
		return state.getText() + "|" + shown(cancel) + "|" + shown(pay) + "|" + shown(logistics);
	}

	private static String shown(TextView v) {
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-";
	}

	@Test
	public void listButtonsFollowTheStatus() {
		assertEquals("未付款|取消订单|去支付|-", row("-2"));
		assertEquals("已取消|-|-|-", row("-1"));
		assertEquals("待发货|-|-|-", row("0"));
		assertEquals("已发货|-|签收|查看物流", row("1"));
		assertEquals("已发货,售后中|-|签收|查看物流", row("110"));
		// A composite status such as "0-1" gets its own label and shows only the logistics button.
		assertEquals("部分已发货|-|-|查看物流", row("0-1"));
		assertEquals("已签收|-|-|查看物流", row("2"));
		assertEquals("已签收,售后中|-|-|查看物流", row("210"));
		assertEquals("已完成|-|-|查看物流", row("3"));
	}

	/** "state|cancel|operate|bar", a button as its text when its row shows or "-"; bar "-" when the bottom bar is hidden. */
	private static String detail(String status, String isChange) {
		// Both flags get the same value, so detail("1", "true") means return and exchange are both
		// allowed.
		return detail(status, isChange, isChange);
	}

	private static String detail(String status, String isReturn, String isChange) {
		OrderDetailBean bean = new OrderDetailBean();
		bean.setId("1");
		bean.setStatus(status);
		// Order type "3" and mtype "0" are the same in every case, so only the status and the two
		// flags vary between rows of the table.
		bean.setOrderType("3");
		bean.setOrderMtype("0");
		bean.setIsChange(isChange);
		bean.setIsReturn(isReturn);
		Map<String, Object> views = new HashMap<>();
		TextView state = text();
		TextView cancel = text();
		TextView operate = text();
		LinearLayout cancelRow = new LinearLayout(RuntimeEnvironment.getApplication());
		LinearLayout operateRow = new LinearLayout(RuntimeEnvironment.getApplication());
		// The bar starts visible, so "-" in the bar column means the trigger hid it.
		LinearLayout bar = new LinearLayout(RuntimeEnvironment.getApplication());
		// 与 initData 相同：先隐藏两行按钮
		cancelRow.setVisibility(View.GONE);
		operateRow.setVisibility(View.GONE);
		views.put("mOrderState", state);
		views.put("mCancle", cancel);
		views.put("mOperate", operate);
		views.put("mCancleLayout", cancelRow);
		views.put("mOperateLayout", operateRow);
		views.put("mBottomLayout", bar);
		// The icon view has to be in the map, but its state is never read.
		views.put("mOrderIntegralIcon", new ImageView(RuntimeEnvironment.getApplication()));
		new OrderDetailBeanTrigger(bean).pullAttributeTrigger("status", views);
		// A button counts as shown by its row layout's visibility, not by the TextView's own
		// visibility.
		return state.getText() + "|" + (cancelRow.getVisibility() == View.VISIBLE ? cancel.getText() : "-") + "|"
				+ (operateRow.getVisibility() == View.VISIBLE ? operate.getText() : "-") + "|"
				+ (bar.getVisibility() == View.VISIBLE ? "bar" : "-");
	}

	@Test
	public void detailButtonsFollowTheStatus() {
		assertEquals("未付款|取消订单|-|bar", detail("-2", "false"));
		assertEquals("待发货|-|退款|bar", detail("0", "false"));
		assertEquals("待发货,售后中|-|-|-", detail("010", "false"));
		// Status "1" puts 退货 in the cancel row and 换货 in the operate row, and status "2" below
		// swaps them.
		assertEquals("已发货|退货|换货|bar", detail("1", "true"));
		assertEquals("已签收|换货|退货|bar", detail("2", "true"));
		assertEquals("已签收，售后中|-|-|bar", detail("210", "false"));
		// With return allowed and exchange not, "210" shows only 退货, while the same status with
		// both false shows neither button.
		assertEquals("已签收，售后中|-|退货|bar", detail("210", "true", "false"));
		assertEquals("已签收，已售后|换货|退货|bar", detail("220", "true", "true"));
		assertEquals("已完成|换货|-|bar", detail("3", "true"));
		// Finished with no exchange allowed leaves nothing to press, so the bar is hidden as well.
		assertEquals("已完成|-|-|-", detail("3", "false"));
		assertEquals("已取消|-|-|-", detail("-1", "false"));
	}
}
