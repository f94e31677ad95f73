/*
 * Robolectric tests of the after-sales tab of the order list and the screens it opens: detail,
 * modifying the reason, cancelling, sending goods back and paying the handling fee. The seed has
 * three after-sales orders: 5001 under review for order 1007, 5002 approved for order 1008, and
 * 5003 approved with its fee unpaid. afterSales() opens the tab and waits for the list adapter.
 * Tests then click row buttons and compare the server's back orders and orders. Where a request
 * races a change made elsewhere, the test changes the server's data under its lock and expects the
 * server's refusal to show instead of success.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.order.OrderShopTest;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AfterServiceTest extends OrderShopTest {

	/** 我的订单 → 售后 tab */
	private XListView afterSales() throws InterruptedException {
		// The "fragment" extra makes OrderActivity open on the after-sales tab.
		Intent intent = new Intent(app, OrderActivity.class).putExtra("fragment", "afterservice");
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		XListView list = activity.findViewById(R.id.afterservice_fragment_list);
		// The adapter is set only after the list has loaded; rows read earlier would not exist.
		waitFor(() -> list.getListView().getAdapter() != null);
		return list;
	}

	private static ShopData.BackOrder backOrder(int id) {
		return server.data().backOrder(id);
	}

	@Test
	public void listShowsStatesAndOpensDetail() throws Exception {
		XListView list = afterSales();
		// Three rows, in the seed's order: under review, approved, fee unpaid.
		assertEquals(3, rows(list).getCount());
		View review = row(list, 0);
		// The list's rows are: 0 under review (back order 5001), 1 approved (5002), 2 fee unpaid.
		assertEquals("订单号:SO202611007", text(review, R.id.order_code_text));
		assertEquals("审核中", text(review, R.id.status_text));
		assertEquals(View.VISIBLE, review.findViewById(R.id.modify_button).getVisibility());
		assertEquals("审核通过", text(row(list, 1), R.id.status_text));
		assertEquals("回邮", text(row(list, 1), R.id.fee_button));
		assertEquals("审核通过，手续费未支付", text(row(list, 2), R.id.status_text));
		assertEquals("支付手续费", text(row(list, 2), R.id.fee_button));

		((ListView) list.getListView()).performItemClick(review, 0, 0);
		Intent detail = nextStarted();
		assertEquals(AfterServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail is keyed by the after-sales id as a string, not by the order code shown in
		// the row.
		assertEquals("5001", detail.getStringExtra("orderId"));
	}

	@Test
	public void detailShowsStateItemsAndReturnAddress() throws Exception {
		Intent intent = new Intent(app, AfterServiceDetailActivity.class).putExtra("orderId", "5002");
		AfterServiceDetailActivity detail = Robolectric.buildActivity(AfterServiceDetailActivity.class, intent).setup().get();
		View screen = detail.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.after_service_back_order_id).contains("5002"));
		// The label wraps the order code in other text; the regex keeps only the SO number.
		assertEquals("SO202611008", text(screen, R.id.after_service_order_no).replaceAll(".*(SO\\d+).*", "$1"));
		assertEquals("退货原因：质量问题", text(screen, R.id.after_service_reason_text));
	}

	@Test
	public void modifyPendingApplication() throws Exception {
		XListView list = afterSales();
		row(list, 0).findViewById(R.id.modify_button).performClick();
		ApplyReturnSalesReasonActivity reason = Robolectric.buildActivity(
				ApplyReturnSalesReasonActivity.class, nextStarted()).setup().get();
		EditText text = reason.findViewById(R.id.reason_hint_describe);
		text.requestFocus(); // 点进说明框
		text.setText("尺寸不合适");

		// reviewed meanwhile: the refusal shows and the screen stays
		synchronized (server.data()) {
			// Status "1" plays an approval made meanwhile, so the modification must be refused and
			// the screen kept.
			backOrder(5001).backOrderStatus = "1";
		}
		reason.findViewById(R.id.common_submit_btn).performClick();
		confirm();
		waitFor(() -> "售后单已审核，不能修改".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reason.isFinishing());

		synchronized (server.data()) {
			// Back to "0" (under review), the same submission is accepted and the new reason
			// reaches the server.
			backOrder(5001).backOrderStatus = "0";
		}
		reason.findViewById(R.id.common_submit_btn).performClick();
		confirm();
		waitFor(() -> "尺寸不合适".equals(backOrder(5001).backReason));
		waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cancelPendingApplicationFreesItsUnits() throws Exception {
		XListView list = afterSales();
		row(list, 0).findViewById(R.id.cancel_button).performClick();
		waitFor(() -> "取消售后成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful cancel marks the back order "-1", gives the unit back (backNum 0) and
		// returns order 1007 to status "2".
		assertEquals("-1", backOrder(5001).backOrderStatus);
		assertEquals(0, order(1007).items.get(0).backNum);
		assertEquals("2", server.data().status(order(1007)));
	}

	/** Cancelled meanwhile elsewhere: the server's refusal shows, in the list and on the detail. */
	@Test
	public void aCancelTheServerRefusesIsNotShownAsDone() throws Exception {
		XListView list = afterSales();
		Intent intent = new Intent(app, AfterServiceDetailActivity.class).putExtra("orderId", "5001");
		AfterServiceDetailActivity detail = Robolectric.buildActivity(AfterServiceDetailActivity.class, intent).setup().get();
		// The detail must have loaded before the state changes, so it still shows the back order
		// as cancellable.
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.after_service_back_order_id).contains("5001"));
		synchronized (server.data()) {
			backOrder(5001).backOrderStatus = "-1";
		}
		row(list, 0).findViewById(R.id.cancel_button).performClick();
		waitFor(() -> "售后单当前不能取消".equals(ShadowToast.getTextOfLatestToast()));

		// Both refusals show the same text, so the second is detected by the toast count growing.
		int shown = ShadowToast.shownToastCount();
		detail.findViewById(R.id.after_service_cancle).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("售后单当前不能取消", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void cancelApprovedApplicationAfterConfirm() throws Exception {
		XListView list = afterSales();
		row(list, 1).findViewById(R.id.cancel_button).performClick();
		// Unlike the pending row 0, cancelling an approved application asks for confirmation
		// first.
		assertEquals("确认取消售后？", dialogMessage());
		confirm();
		waitFor(() -> "-1".equals(backOrder(5002).backOrderStatus));
		assertEquals(0, order(1008).items.get(0).backNum);
	}

	@Test
	public void declineToSendGoodsBack() throws Exception {
		XListView list = afterSales();
		row(list, 1).findViewById(R.id.fee_button).performClick();
		AfterServiceReturnPostActivity activity = Robolectric.buildActivity(AfterServiceReturnPostActivity.class, nextStarted()).setup().get();
		// Refusing to send back marks the back order refused and leaves its status at "1".
		activity.findViewById(R.id.after_service_returnpost_reject).performClick();
		activity.findViewById(R.id.after_service_returnpost_submit).performClick();
		waitFor(activity::isFinishing);
		assertEquals("true", backOrder(5002).refuse);
		assertEquals("1", backOrder(5002).backOrderStatus);
	}

	@Test
	public void sendGoodsBackWithCourierAndWaybill() throws Exception {
		XListView list = afterSales();
		row(list, 1).findViewById(R.id.fee_button).performClick();
		Intent post = nextStarted();
		assertEquals(AfterServiceReturnPostActivity.class.getName(), post.getComponent().getClassName());
		AfterServiceReturnPostActivity activity = Robolectric.buildActivity(AfterServiceReturnPostActivity.class, post).setup().get();
		assertEquals("售后部", text(activity.getWindow().getDecorView(), R.id.after_service_returnpost_return_person));
		activity.findViewById(R.id.after_service_returnpost_submit).performClick();
		// The missing courier is caught before any request, so the toast is there right after the
		// click.
		assertEquals("请输入寄件的快递公司", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.after_service_returnpost_edit_company)).setText("顺丰速运");
		((EditText) activity.findViewById(R.id.after_service_returnpost_edit_id)).setText("SF1234567890");
		activity.findViewById(R.id.after_service_returnpost_submit).performClick();
		waitFor(activity::isFinishing);
		// With courier and waybill sent, the back order moves to status "3" and keeps the waybill
		// number.
		assertEquals("3", backOrder(5002).backOrderStatus);
		assertEquals("SF1234567890", backOrder(5002).expressNo);
	}

	@Test
	public void payTheFeeGoesThroughThePayHostToThePlugin() throws Exception {
		XListView list = afterSales();
		row(list, 2).findViewById(R.id.fee_button).performClick();
		Intent pay = nextStarted();
		assertEquals(CheckstandActivity.class.getName(), pay.getComponent().getClassName());
		// The fee is paid as order MO5003 for 30.00 with type "fee".
		assertEquals("MO5003", pay.getStringExtra("orderId"));
		assertEquals("MO5003", pay.getStringExtra("orderCode"));
		assertEquals("30.00", pay.getStringExtra("needPayPrice"));
		assertEquals("fee", pay.getStringExtra("type"));

		CheckstandActivity checkstand = Robolectric.buildActivity(CheckstandActivity.class, pay).setup().get();
		// The union pay option is shown only once the checkstand has loaded its pay options.
		waitFor(() -> checkstand.findViewById(R.id.checkstand_union).getVisibility() == View.VISIBLE);
		checkstand.findViewById(R.id.checkstand_union).performClick();
		// 列表以 startActivityForResult 打开了收银台，银联控件在它之后
		Intent[] plugin = new Intent[1];
		// Each poll takes one started-for-result intent off the checkstand's queue, so intents
		// started before the plugin are skipped until PayActivity turns up.
		waitFor(() -> shadowOf(checkstand).peekNextStartedActivityForResult() != null
				&& PayActivity.class.getName().equals((plugin[0] = shadowOf(checkstand).getNextStartedActivityForResult().intent).getComponent().getClassName()));
		// The transaction number handed to the plugin is 21 digits.
		assertTrue(plugin[0].getStringExtra(PayActivity.EXTRA_TN).matches("\\d{21}"));
	}
}
