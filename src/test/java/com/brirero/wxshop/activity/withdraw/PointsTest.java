/*
 * Walks xiaomai's points screens: the totals and change rows of my points, the order details that
 * a change opens, the pending list and the explanation. openPoints logs in, taps my points in the
 * user centre, skips started intents until it reaches the points screen's own, and waits until the
 * screen has rows and a total. Rows are read with RecordsTest's row and rows, and the expected
 * texts are those of the server's seed data.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static com.brirero.wxshop.activity.withdraw.RecordsTest.row;
import static com.brirero.wxshop.activity.withdraw.RecordsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PointsTest extends ShopTest {

	private MyIntergrationActivity points;

	/** From the user centre's "my points" to the points screen, loaded. */
	@Before
	public void openPoints() throws Exception {
		((WxshopApp) RuntimeEnvironment.getApplication()).setToken(new Token(server.openSession("xiaomai"), new Date()));
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		center.findViewById(R.id.ac_new_user_center_rl_my_intergration).performClick();
		Intent next;
		// The user centre can start other screens first, so intents are taken until the one for
		// the points screen appears.
		do {
			next = nextStarted();
		} while (!MyIntergrationActivity.class.getName().equals(next.getComponent().getClassName()));
		points = Robolectric.buildActivity(MyIntergrationActivity.class, next).setup().get();
		waitFor(() -> rows(points.mListView) > 0 && points.mIntergrationAmount.getText().length() > 0);
	}

	/** Taps a row of the points changes and gives the screen it starts, or null. */
	private Intent tapChange(int position) {
		// mListView wraps a ListView, and the click goes to the inner list with the position given
		// as both the position and the id.
		ListView list = (ListView) points.mListView.getListView();
		list.performItemClick(null, position, position);
		// This gives null when the tap started nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void myPointsShowTheTotalsAndTheChanges() {
		assertEquals("955", points.mIntergrationAmount.getText().toString());
		// The total is the two parts added together: 860 + 95 = 955.
		assertEquals("860", points.mCanBeUseIntergration.getText().toString());
		assertEquals("95", points.mStayOutIntergration.getText().toString());
		assertEquals(3, rows(points.mListView));
		assertEquals("+20", row(points.mListView, 0, R.id.fragment_my_intergration_item_change));
		assertEquals("签到奖励", row(points.mListView, 0, R.id.fragment_my_intergration_item_changeType));
		assertEquals("-140", row(points.mListView, 1, R.id.fragment_my_intergration_item_change));
		assertEquals("订单号：DD20261205003", row(points.mListView, 1, R.id.fragment_my_intergration_item_orderCode));
	}

	@Test
	public void aSpendingShowsTheGoodsOfItsOrderAndARebateTheFansOrders() throws Exception {
		// Row 0, the sign-in award, opens nothing.
		assertNull(tapChange(0));

		// Row 1 is a spending with an order code and opens that order's goods; row 2, a rebate,
		// opens the fans' orders.
		SpendingRebateDetailActivity spending = Robolectric.buildActivity(SpendingRebateDetailActivity.class, tapChange(1))
				.setup().get();
		waitFor(() -> spending.mAdapter != null);
		assertEquals("订单号：DD20261205003", spending.mOrderCode.getText().toString());
		assertEquals("消费换购币", ((TextView) spending.findViewById(R.id.stay_out_detail_activity_spendingOrRebateTex)).getText().toString());
		assertEquals("山茶油 1L", row(spending.mListView, 0, R.id.tv_fuli_integration_title));
		// Each goods line shows points plus price, here 100 and ¥128.00.
		assertEquals("100+¥128.00", row(spending.mListView, 0, R.id.tv_fuli_integration_total));
		assertEquals(2, rows(spending.mListView));

		SpendingRebateDetailActivity rebate = Robolectric.buildActivity(SpendingRebateDetailActivity.class, tapChange(2))
				.setup().get();
		waitFor(() -> rebate.mAdapter != null);
		assertEquals(2, rows(rebate.mListView));
		assertEquals("10003", row(rebate.mListView, 0, R.id.tv_detail_customer_id));
		assertEquals("120", row(rebate.mListView, 0, R.id.tv_fulidialog_content));
		assertEquals("DD20261201001", row(rebate.mListView, 1, R.id.tv_integration_details_order_status));
	}

	@Test
	public void pendingPointsListTheFansOpenOrders() throws Exception {
		// The layout with this id opens the pending list, where each row carries a customer id and
		// a shipping state.
		points.findViewById(R.id.can_be_use_amount_layout).performClick();
		StayOutIntegrationActivity pending = Robolectric.buildActivity(StayOutIntegrationActivity.class, nextStarted())
				.setup().get();
		waitFor(() -> rows(pending.mListView) > 0);
		assertEquals(2, rows(pending.mListView));
		assertEquals("10003", row(pending.mListView, 0, R.id.tv_detail_customer_id));
		assertEquals("待发货", row(pending.mListView, 0, R.id.tv_fuli_flage_confirm));
		assertEquals("已发货", row(pending.mListView, 1, R.id.tv_fuli_flage_confirm));
	}

	@Test
	public void theExplanationOpensFromMyPoints() throws Exception {
		points.findViewById(R.id.integration_explain).performClick();
		MyIntegrationExlpainActivity explain = Robolectric.buildActivity(MyIntegrationExlpainActivity.class, nextStarted())
				.setup().get();
		assertEquals("换购币所换购的商品不参与结算、不计算收益，不支持退换货（质量问题可申请换货）。",
				((TextView) explain.findViewById(R.id.title_tex)).getText().toString());
	}
}
