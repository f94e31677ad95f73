/*
 * Drives the income screen's record lists (withdrawals, settlements and balance changes) against
 * the test server and reads what each list's adapter renders. Each test signs in and opens a
 * screen by clicking on the one before it, then builds the next activity from the started intent.
 * It then waits for the asynchronous load before asserting. The static helpers row, rows and
 * loadMore share one convention: the last adapter row is the paging footer, so data positions run
 * from 0 to rows − 1.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brirero.baselib.view.listview.FooterLayout;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecordsTest extends ShopTest {

	/** The text of a view in the row at the position, as the list's adapter makes it. */
	static String row(XListView list, int position, int id) {
		ListAdapter adapter = (ListAdapter) list.getListView().getAdapter();
		// Passing null as the recycled view makes the adapter inflate and bind a fresh row, so the
		// text read matches the data at that position even when no row is on screen.
		View row = adapter.getView(position, null, list.getListView());
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Counts data rows only: an adapter of 5 items holds 4 records plus the footer. Before the
	 * adapter is set it returns 0, which is the value the waitFor conditions poll on.
	 */
	static int rows(XListView list) {
		ListAdapter adapter = (ListAdapter) list.getListView().getAdapter();
		// the footer is the list's last row
		return adapter == null ? 0 : adapter.getCount() - 1;
	}

	/** Asks for the next page as a user reaching the end of the list does, and waits for it. */
	static void loadMore(XListView list, int rowsBefore) throws Exception {
		FooterLayout footer = list.mFooterLayout;
		// The footer must still be enabled; after the last page it is disabled and a click sends
		// nothing, as the settlement test checks.
		assertTrue(footer.isEnabled());
		footer.performClick();
		// Waits until the count grows past rowsBefore, so the caller must pass the count it saw
		// before clicking.
		waitFor(() -> rows(list) > rowsBefore);
	}

	@Test
	public void withdrawalRecordsShowWayStateAndRefusalReason() throws Exception {
		MyIncomeActivity income = IncomeTest.openIncome("xiaomai");
		income.findViewById(R.id.withdraw_amount_layout).performClick();
		// nextStarted() gives the intent the click started, so the records screen is built with
		// whatever extras the income screen put in it.
		WithdrawRecodeActivity records = Robolectric.buildActivity(WithdrawRecodeActivity.class, nextStarted())
				.setup().get();
		waitFor(() -> rows(records.mListView) > 0);

		assertEquals(4, rows(records.mListView));
		assertEquals("¥35.50", row(records.mListView, 0, R.id.tv_with_back_cash));
		assertEquals("申请中", row(records.mListView, 0, R.id.tv_is_with_draw_success));
		assertEquals("提现失败", row(records.mListView, 1, R.id.tv_is_with_draw_success));
		assertEquals("银行卡信息有误", row(records.mListView, 1, R.id.tv_with_back_fail_reason));
		assertEquals("微信转账", row(records.mListView, 2, R.id.tv_with_back_method));
		// 只有一页：没有加载更多
		assertEquals(View.GONE, records.mListView.mFooterLayout.getVisibility());
	}

	@Test
	public void settlementRecordsShowTheSettledTotalAndPageToTheEnd() throws Exception {
		MyIncomeActivity income = IncomeTest.openIncome("xiaomai");
		income.findViewById(R.id.has_settle).performClick();
		SettlementRecodeActivity settlements = Robolectric.buildActivity(SettlementRecodeActivity.class, nextStarted())
				.setup().get();
		waitFor(() -> rows(settlements.mListView) > 0);
		// The settled total arrives apart from the list rows, so both waits are needed before
		// asserting.
		waitFor(() -> settlements.mSettlementPrice.getText().length() > 0);

		assertEquals("¥516.80", settlements.mSettlementPrice.getText().toString());
		assertEquals(5, rows(settlements.mListView));
		assertEquals("已结算,待发放", row(settlements.mListView, 0, R.id.settlement_state));
		assertEquals("42.80", row(settlements.mListView, 0, R.id.settlement_amount));
		assertEquals("已扣除", row(settlements.mListView, 3, R.id.settlement_state));
		// The first page gives 5 rows; one more page adds 2 to make 7, with the new last row at
		// position 6.
		loadMore(settlements.mListView, 5);
		assertEquals(7, rows(settlements.mListView));
		assertEquals("150.00", row(settlements.mListView, 6, R.id.settlement_amount));

		// 最后一页：加载完毕，不再请求
		FooterLayout footer = settlements.mListView.mFooterLayout;
		// Records how many requests the server has seen, so the click below can be shown to send
		// none.
		int sent = server.requests().size();
		footer.performClick();
		assertFalse(footer.isEnabled());
		assertEquals(sent, server.requests().size());
	}

	@Test
	public void balanceChangesAreReachedFromTheSettlementsAndPaged() throws Exception {
		((WxshopApp) RuntimeEnvironment.getApplication()).setToken(new Token(server.openSession("xiaomai"), new Date()));
		// Built without an intent from another screen, since this test starts at the settlements.
		SettlementRecodeActivity settlements = Robolectric.buildActivity(SettlementRecodeActivity.class).setup().get();
		settlements.findViewById(R.id.amount_change_layout).performClick();
		AccountChangeRecodeActivity changes = Robolectric.buildActivity(AccountChangeRecodeActivity.class, nextStarted())
				.setup().get();
		waitFor(() -> rows(changes.mListView) > 0);

		// 10 rows on the first page; one more page adds a single row, 11 in all, with the new row
		// at position 10.
		assertEquals(10, rows(changes.mListView));
		assertEquals("-35.50", row(changes.mListView, 0, R.id.fragment_account_change_item_two));
		assertEquals("金额扣除", row(changes.mListView, 0, R.id.fragment_account_change_item_three));
		assertEquals("+35.50", row(changes.mListView, 1, R.id.fragment_account_change_item_two));
		loadMore(changes.mListView, 10);
		assertEquals(11, rows(changes.mListView));
		assertEquals("+150.00", row(changes.mListView, 10, R.id.fragment_account_change_item_two));
	}

	@Test
	public void aUserWithoutRecordsSeesTheBlankMessages() throws Exception {
		((WxshopApp) RuntimeEnvironment.getApplication()).setToken(new Token(server.openSession("damai"), new Date()));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawRecodeActivity.class);
		WithdrawRecodeActivity withdrawals = Robolectric.buildActivity(WithdrawRecodeActivity.class, intent).setup().get();
		AccountChangeRecodeActivity changes = Robolectric.buildActivity(AccountChangeRecodeActivity.class).setup().get();
		// Both screens load at the same time, so the wait needs both blank indicators visible.
		waitFor(() -> withdrawals.mBlankMsg.getVisibility() == View.VISIBLE
				&& changes.mListEmpty.getVisibility() == View.VISIBLE);
		// With no records, the withdrawn total reads ¥0 and the change list is hidden rather than
		// shown empty.
		assertEquals("¥0", ((TextView) withdrawals.findViewById(R.id.withdraw_recode_activity_withdrawalAmount)).getText().toString());
		assertEquals(View.GONE, changes.mListView.getVisibility());
	}
}
