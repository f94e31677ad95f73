/*
 * Exercises binding and then changing a withdrawal bank card for the damai session, from the
 * choose-withdrawal-way screen through the add-card form to the card stored in the server data.
 * The helpers are used in a fixed order. chooseWay opens the choose screen and keeps its
 * controller. cardForm taps the new-card entry and waits for the bank names. pick answers the
 * latest list dialog. submit presses the form's button and confirms the reminder popup. dropCards
 * removes user 10002's cards after each test, so no card bound here reaches the next test.
 */
package com.brirero.wxshop.activity.withdraw;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends ShopTest {

	/**
	 * The controller is kept, not only the activity, so that the first test can pause and resume
	 * the screen to make it reload.
	 */
	private ActivityController<ChooseWithdrawWayActivity> chooseScreen;

	@Before
	public void logIn() {
		((WxshopApp) RuntimeEnvironment.getApplication()).setToken(new Token(server.openSession("damai"), new Date()));
	}

	@After
	public void dropCards() {
		// Cards are removed by user id, which catches the card the first test moves to 10003 and
		// back again.
		server.data().bankCards.removeIf(c -> c.userId.equals("10002"));
	}

	private ChooseWithdrawWayActivity chooseWay() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseWithdrawWayActivity.class);
		// The withdrawable amount travels as the string extra Ctx.
		intent.putExtra("Ctx", "8.8");
		chooseScreen = Robolectric.buildActivity(ChooseWithdrawWayActivity.class, intent).setup();
		ChooseWithdrawWayActivity choose = chooseScreen.get();
		// The selection label stays empty until the server has said whether a card is bound; after
		// that its text reads either bind or change.
		waitFor(() -> choose.mWithdrawSelect.getText().length() > 0);
		return choose;
	}

	private AddBankCardActivity cardForm(ChooseWithdrawWayActivity choose) throws Exception {
		choose.mUseNewCard.performClick();
		AddBankCardActivity form = Robolectric.buildActivity(AddBankCardActivity.class, nextStarted()).setup().get();
		// The bank names come from the server, and the name field completes against them.
		waitFor(() -> form.mBankNameList != null);
		return form;
	}

	private static void pick(int item) {
		// This takes the most recent AlertDialog, so it must be called right after the tap that
		// opened the province list or the city list.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
	}

	/** Submits the form and confirms in the reminder. */
	private void submit(AddBankCardActivity form) {
		assertTrue(form.mBtn.isClickable());
		form.mBtn.performClick();
		// The reminder is a PopupWindow, not a dialog, so it is found as the latest popup of the
		// application's shadow.
		PopupWindow reminder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		reminder.getContentView().findViewById(R.id.btn_sure).performClick();
	}

	@Test
	public void bindACardOfABankOutsideTheListThenChangeItToAListedBank() throws Exception {
		ChooseWithdrawWayActivity choose = chooseWay();
		assertEquals("绑定银行卡", choose.mWithdrawSelect.getText().toString());
		AddBankCardActivity form = cardForm(choose);

		form.mCardHolder.setText("李大麦");
		form.mCardNO.setText("6217001234567890123");
		// The field groups digits in fours while they are typed, so 19 digits show as four groups
		// of four and one of three.
		assertEquals("6217 0012 3456 7890 123", form.mCardNO.getText().toString());
		form.mBankName.setText("温州银行");
		form.mSubBankName.setText("鹿城支行");
		// The button stays unclickable until both a province and a city have been picked.
		assertFalse(form.mBtn.isClickable());
		form.mProvinceLayout.performClick();
		// This is index 3 of the province list, then index 1 of that province's cities. The texts
		// and the ids 330000 and 330200 checked below pin down which entries these are.
		pick(3);
		form.mCityLayout.performClick();
		pick(1);
		assertEquals("浙江省", form.mProvinceTex.getText().toString());
		assertEquals("宁波市", form.mCityTex.getText().toString());
		submit(form);
		waitFor(form::isFinishing);
		assertEquals("绑定银行卡成功", ShadowToast.getTextOfLatestToast());
		// Binding appends, so the new card is the last one in the server's list.
		ShopData.BankCard card = server.data().bankCards.get(server.data().bankCards.size() - 1);
		assertEquals("10002", card.userId);
		assertEquals("6217001234567890123", card.bankNo);
		assertEquals("鹿城支行", card.obName);
		assertEquals(330000, card.provinceId);
		assertEquals(330200, card.cityId);

		// 回到选择页：已绑定的卡，按钮改为更换
		chooseScreen.pause().resume();
		waitFor(() -> "更换银行卡".equals(choose.mWithdrawSelect.getText().toString()));
		AddBankCardActivity change = cardForm(choose);
		assertEquals("李大麦", change.mCardHolder.getText().toString());
		assertEquals("温州银行", change.mBankName.getText().toString());
		change.mBankName.setText("招商银行");
		// Choosing a bank from the list hides the sub-branch row. The change then clears the
		// branch and the province, as the checks at the end show.
		assertEquals(View.GONE, change.mSubBankLayout.getVisibility());
		// the card was unbound meanwhile: the refusal shows and the form stays
		card.userId = "10003";
		submit(change);
		waitFor(() -> "银行卡不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		card.userId = "10002";
		submit(change);
		waitFor(change::isFinishing);
		assertEquals("更换银行卡成功", ShadowToast.getTextOfLatestToast());
		assertEquals("招商银行", card.bankName);
		assertEquals("CMB", card.shortCode);
		assertEquals("", card.obName);
		assertEquals(0, card.provinceId);
	}

	@Test
	public void bankNamesCompleteFromTheServersListAndABadCardNumberIsRefusedOnTheScreen() throws Exception {
		AddBankCardActivity form = cardForm(chooseWay());
		form.mBankName.setText("工商");
		// Typing part of a name filters the server's bank list down to one match.
		waitFor(() -> form.mBankName.getAdapter().getCount() == 1);
		assertEquals("中国工商银行", form.mBankName.getAdapter().getItem(0));

		form.mCardHolder.setText("李大麦");
		form.mCardNO.setText("622202");
		form.mBankName.setText("中国工商银行");
		// Equal request counts before and after the tap prove that the short number was refused on
		// the screen, with no request sent.
		int sent = server.requests().size();
		form.mBtn.performClick();
		assertEquals(View.VISIBLE, form.mErrorLayout.getVisibility());
		assertEquals("银行账号请输入10-21位数字！", ((android.widget.TextView) form.findViewById(R.id.tv_error)).getText().toString());
		assertEquals(sent, server.requests().size());
		assertFalse(form.isFinishing());
	}
}
