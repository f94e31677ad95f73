/*
 * Covers my income and withdrawals: the amounts shown, withdrawing to a bound card and to WeChat,
 * and the checks that stop a withdrawal either on the screen or at the server. keepLedger records
 * xiaomai's ctx and wtx and the lengths of the withdrawal and balance-change lists. restoreLedger
 * puts the amounts back and cuts both lists to those lengths. openIncome logs a user in, waits for
 * the user centre's withdrawable amount to show, taps it and builds the income screen from the
 * intent that starts.
 */
package com.brirero.wxshop.activity.withdraw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.setting.BindingPhoneNumActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.withdraw.HaveBindingBankCartResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IncomeTest extends ShopTest {

	/**
	 * These hold the user's ctx and wtx before each test, for restoreLedger.
	 */
	private double ctx;
	private double wtx;
	/**
	 * These are the list lengths before the test; entries at or past these indexes were added by
	 * the test and are cut afterwards.
	 */
	private int withdrawals;
	private int changes;

	/** The withdrawals here change the ledger: they leave it as they found it for the other tests. */
	@Before
	public void keepLedger() {
		ShopData.User u = user("xiaomai");
		ctx = u.ctx;
		wtx = u.wtx;
		withdrawals = server.data().withdrawals.size();
		changes = server.data().balanceChanges.size();
	}

	@After
	public void restoreLedger() {
		ShopData.User u = user("xiaomai");
		u.ctx = ctx;
		u.wtx = wtx;
		// Clearing the subList removes only the tail the test appended and keeps the earlier
		// entries in order. For example, 3 withdrawals before and 5 after leaves the first 3.
		server.data().withdrawals.subList(withdrawals, server.data().withdrawals.size()).clear();
		server.data().balanceChanges.subList(changes, server.data().balanceChanges.size()).clear();
	}

	/** Logs in and goes from the user centre's withdrawable amount to my income. */
	static MyIncomeActivity openIncome(String loginName) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession(loginName), new Date()));
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		TextView withdrawable = center.findViewById(R.id.ac_new_user_center_tv_can_be_withdrawal_amount);
		waitFor(() -> withdrawable.getText().length() > 0);
		center.findViewById(R.id.ac_new_user_center_tv_can_be_amount).performClick();
		return Robolectric.buildActivity(MyIncomeActivity.class, nextStarted()).setup().get();
	}

	static ShopData.User user(String loginName) {
		return server.data().userByLoginName(loginName);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void myIncomeShowsTheAmountsOfTheUser() throws Exception {
		ShopData.User u = user("xiaomai");
		MyIncomeActivity income = openIncome("xiaomai");

		// The screen shows each amount as a float after ¥, so the expected text goes through the
		// same float cast; the string of a double could carry different digits.
		assertEquals("¥" + (float) u.ctx, text(income, R.id.can_be_withdraw_amount));
		assertEquals("¥" + (float) u.wtx, text(income, R.id.for_the_amount));
		assertEquals("¥" + (float) u.atx, text(income, R.id.withdraw_amount_text));
	}

	@Test
	public void withdrawToTheBoundCardMovesTheAmountAndShowsInTheRecords() throws Exception {
		ShopData.User u = user("xiaomai");
		// The user object is the server's own, so the same reference shows the change after the
		// withdrawal.
		double withdrawable = u.ctx;
		double waiting = u.wtx;
		int count = server.data().withdrawals.size();
		MyIncomeActivity income = openIncome("xiaomai");

		income.findViewById(R.id.withdraw).performClick();
		ChooseWithdrawWayActivity choose = Robolectric.buildActivity(ChooseWithdrawWayActivity.class, nextStarted())
				.setup().get();
		waitFor(() -> choose.mListView.getAdapter() != null);
		assertEquals("更换银行卡", choose.mWithdrawSelect.getText().toString());
		ListAdapter cards = choose.mListView.getAdapter();
		// Tapping the first bound card's row opens the withdraw screen for that card.
		cards.getView(0, null, choose.mListView).performClick();

		BalanceWithdrawActivity withdraw = Robolectric.buildActivity(BalanceWithdrawActivity.class, nextStarted())
				.setup().get();
		assertEquals("中国工商银行（尾号3445）", text(withdraw, R.id.balance_withdraw_activity_styleName));
		((EditText) withdraw.findViewById(R.id.balance_withdraw_activity_priceEdit)).setText("20.5");
		// The 20.5 moves from ctx to wtx. For example, ctx 100 and wtx 0 become 79.5 and 20.5.
		withdraw.mBtn.performClick();

		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(withdraw.isFinishing());
		assertEquals(withdrawable - 20.5, u.ctx, 0.001);
		assertEquals(waiting + 20.5, u.wtx, 0.001);
		ShopData.Withdrawal w = server.data().withdrawals.get(count);
		// The txType is 2 for a card withdrawal, while the WeChat test below expects 1; cardId 1
		// is the card tapped above.
		assertEquals("2", w.txType);
		assertEquals(1, w.cardId);

		income.findViewById(R.id.withdraw_amount_layout).performClick();
		WithdrawRecodeActivity records = Robolectric.buildActivity(WithdrawRecodeActivity.class, nextStarted())
				.setup().get();
		waitFor(() -> records.mAdapter != null);
		assertEquals("¥" + (float) u.atx, text(records, R.id.withdraw_recode_activity_withdrawalAmount));
		// The withdrawal just made is the first record, with its amount shown to two decimals.
		assertEquals("20.50", records.mDataList.get(0).getAmount());
		assertEquals("1", records.mDataList.get(0).getTxStatus());
	}

	@Test
	public void withdrawToWeChatAndMoreThanTheBalanceIsRefusedByTheServer() throws Exception {
		ShopData.User u = user("xiaomai");
		List<ShopData.Withdrawal> withdrawals = server.data().withdrawals;
		MyIncomeActivity income = openIncome("xiaomai");
		income.findViewById(R.id.withdraw).performClick();
		ChooseWithdrawWayActivity choose = Robolectric.buildActivity(ChooseWithdrawWayActivity.class, nextStarted())
				.setup().get();
		choose.findViewById(R.id.choose_withdraw_way_activity_weChatLayout).performClick();
		Intent weChat = nextStarted();

		// The WeChat intent is kept so that a second withdraw screen can be built from it; that
		// screen still carries the Ctx from before the first withdrawal.
		BalanceWithdrawActivity first = Robolectric.buildActivity(BalanceWithdrawActivity.class, weChat).setup().get();
		assertEquals("微信", text(first, R.id.balance_withdraw_activity_styleName));
		int count = withdrawals.size();
		((EditText) first.findViewById(R.id.balance_withdraw_activity_priceEdit)).setText("5");
		first.mBtn.performClick();
		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("1", withdrawals.get(count).txType);

		// 页面上的可提现金额已过时：服务器按余额拒绝
		double withdrawable = u.ctx;
		BalanceWithdrawActivity second = Robolectric.buildActivity(BalanceWithdrawActivity.class, weChat).setup().get();
		((EditText) second.findViewById(R.id.balance_withdraw_activity_priceEdit)).setText(weChat.getStringExtra("Ctx"));
		second.mBtn.performClick();
		waitFor(second::isFinishing);
		assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
		// Only the first withdrawal was stored, and the refused one left ctx unchanged.
		assertEquals(count + 1, withdrawals.size());
		assertEquals(withdrawable, u.ctx, 0.001);
	}

	@Test
	public void withdrawNeedsABoundPhoneAndAnOpenWithdrawal() throws Exception {
		MyIncomeActivity income = openIncome("damai");
		income.findViewById(R.id.withdraw).performClick();
		// damai has no mobile number, so the first tap goes to phone binding.
		assertEquals("您暂未绑定手机,请先绑定手机", ShadowToast.getTextOfLatestToast());
		assertEquals(BindingPhoneNumActivity.class.getName(), nextStarted().getComponent().getClassName());

		ShopData.User u = user("damai");
		u.mobile = "13800000002";
		// The mobile is set on the server's user and cleared again in finally, so a failed
		// assertion does not leave a bound phone behind for other tests.
		try {
			MyIncomeActivity bound = openIncome("damai");
			bound.findViewById(R.id.withdraw).performClick();
			TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.title);
			assertEquals("温馨提示：请您在订单签收7天后申请提现；售后处理订单不能申请提现。", message.getText().toString());
			// 关掉提示后可再点提现
			ShadowDialog.getLatestDialog().dismiss();
			assertTrue(bound.findViewById(R.id.withdraw).isClickable());
		} finally {
			u.mobile = "";
		}
	}

	@Test
	public void badAmountsStayOnTheScreenAndAClosedWithdrawalStopsAtItsCheck() throws Exception {
		((WxshopApp) RuntimeEnvironment.getApplication()).setToken(new Token(server.openSession("xiaomai"), new Date()));
		// The withdraw screen is built directly, with a bound-card bean and a Ctx of 30.0,
		// skipping the choose screen.
		HaveBindingBankCartResultBean card = new HaveBindingBankCartResultBean();
		card.setId("1");
		card.setBankName("中国工商银行");
		card.setBankNo("6222020200112233445");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class);
		intent.putExtra("HaveBindingBankCartResultBean", card);
		intent.putExtra("Ctx", "30.0");
		BalanceWithdrawActivity withdraw = Robolectric.buildActivity(BalanceWithdrawActivity.class, intent).setup().get();
		EditText price = withdraw.findViewById(R.id.balance_withdraw_activity_priceEdit);
		int sent = server.requests().size();

		price.setText("0");
		withdraw.mBtn.performClick();
		// Both 0 and 30.01 fail the screen's own checks, the latter because it is one cent over
		// Ctx; neither sends a request.
		assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
		price.setText("30.01");
		withdraw.mBtn.performClick();
		assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.requests().size());

		// With withdrawals closed on the server, a valid amount of 10 passes the screen and is
		// stopped by the server. finally reopens withdrawals for the other tests.
		server.data().withdrawOpen = false;
		try {
			price.setText("10");
			withdraw.mBtn.performClick();
			waitFor(() -> "提现业务暂时关闭，不可提现！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			server.data().withdrawOpen = true;
		}
		// Compared with the values keepLedger saved: no withdrawal was stored and ctx is as it
		// was.
		assertEquals(withdrawals, server.data().withdrawals.size());
		assertEquals(ctx, user("xiaomai").ctx, 0.001);
	}
}
