/*
 * Tests of WeChat login, started from LoginActivity's WeChat button, with weChatAnswers playing
 * WeChat's reply into WXEntryActivity. An openId linked on the server logs straight in. An
 * unlinked one opens a second LoginActivity with tipType 1, whose dialog offers a new account or
 * the old app's account. Choosing the old account asks WeChat again, and tipType 2 reports when no
 * old account exists. unlinkedLogIn drives each unlinked case up to that dialog.
 */
package com.brirero.wxshop.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brirero.wxshop.AccountSteps;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.WeChatSupport;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopData;

import static com.brirero.wxshop.AccountSteps.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WeChatLoginTest extends ShopTest {

	private final WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();

	@Before
	public void installWeChat() {
		WeChatSupport.install(app);
	}

	@Test
	public void aLinkedWeChatAccountLogsIn() throws Exception {
		ShopData.User user = AccountSteps.newUser("", null);
		// The openId is linked to the new user before login, so WeChat's answer maps straight to
		// this account.
		String openId = "wx-" + user.id;
		synchronized (server.data()) {
			server.data().linkWx(openId, user);
		}
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.wechat_login_relative).performClick();
		// LoginActivity finishes as soon as WeChat is asked; the login completes in
		// WXEntryActivity after weChatAnswers.
		assertTrue(login.isFinishing());

		WXEntryActivity entry = weChatAnswers(openId, "微信用户").get();
		waitFor(() -> app.getToken() != null);
		assertEquals(user.id, server.data().session(app.getToken().getContent()).userId);
		// After login the user id must be stored under "uid" and become the push alias of type
		// "ZHIMAIYOUPIN".
		assertEquals(user.id, PreferenceManager.getDefaultSharedPreferences(app).getString("uid", ""));
		waitFor(() -> user.id.equals(PushAgent.getInstance(app).getAlias("ZHIMAIYOUPIN")));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void anUnlinkedWeChatAccountGetsANewAccount() throws Exception {
		// nanoTime gives an openId that no account is linked to yet.
		String openId = "wx-new-" + System.nanoTime();
		LoginActivity choose = unlinkedLogIn(openId);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positive)).performClick();

		waitFor(() -> app.getToken() != null);
		ShopData.User user;
		synchronized (server.data()) {
			user = server.data().userByWx(openId);
		}
		assertEquals("小新", user.nickname);
		// The new account takes the nickname WeChat gave in unlinkedLogIn and keeps the openId as
		// its unionId.
		assertEquals(openId, user.unionId);
		assertEquals(user.id, server.data().session(app.getToken().getContent()).userId);
		assertTrue(choose.isFinishing());
	}

	@Test
	public void aNewAccountWithoutTheStoredKeyIsRefusedAndTheSpinnerCloses() throws Exception {
		unlinkedLogIn("wx-new-" + System.nanoTime());
		// wx_key is removed after the dialog shows and before the new-account choice. That choice
		// must then fail with a toast, close the loading dialog and leave no token.
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("wx_key").commit();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positive)).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> "获取用户数据出错！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(loading.isShowing());
		assertNull(app.getToken());
	}

	@Test
	public void anUnlinkedWeChatAccountJoinsTheOldAccountOfTheOldApp() throws Exception {
		ShopData.User old = AccountSteps.newUser("", null);
		synchronized (server.data()) {
			server.data().linkWx("old-app-" + old.id, old);
		}
		String openId = "wx-" + System.nanoTime();
		LoginActivity choose = unlinkedLogIn(openId);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negative)).performClick();
		// Choosing the old account finishes this screen. WeChat is asked again, and its answer
		// with the old app's openId logs into that account and links the new openId to it.
		assertTrue(choose.isFinishing());

		weChatAnswers("old-app-" + old.id, "老用户");
		waitFor(() -> app.getToken() != null);
		assertEquals(old.id, server.data().session(app.getToken().getContent()).userId);
		synchronized (server.data()) {
			assertEquals(old.id, server.data().userByWx(openId).id);
		}
	}

	@Test
	public void anOldAppAccountWithoutAShopAccountIsToldSo() throws Exception {
		LoginActivity choose = unlinkedLogIn("wx-" + System.nanoTime());
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negative)).performClick();

		weChatAnswers("old-app-nobody-" + System.nanoTime(), "路人");
		Intent told = nextStarted();
		// tipType 2 marks the screen telling the user there is no old account; its dialog is read
		// after building it from that intent.
		assertEquals(2, told.getIntExtra("tipType", 0));
		Robolectric.buildActivity(LoginActivity.class, told).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().contains("没有老用户账户"));
		assertNull(app.getToken());
	}

	@Test
	public void backCancelsTheNewOrOldUserChoice() throws Exception {
		unlinkedLogIn("wx-" + System.nanoTime());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A Dialog acts on back only at the key-up that follows a tracked key-down, so both events
		// are sent.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}

	/** Logs in with a WeChat account that no shop account has, up to the new/old user dialog. */
	private LoginActivity unlinkedLogIn(String openId) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.wechat_login_relative).performClick();
		weChatAnswers(openId, "小新");
		Intent choose = nextStarted();
		assertEquals(LoginActivity.class.getName(), choose.getComponent().getClassName());
		// tipType 1 and a non-empty wx_key mark the new-or-old choice; that key is what the
		// refusal test removes.
		assertEquals(1, choose.getIntExtra("tipType", 0));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("wx_key", "").length() > 0);
		return Robolectric.buildActivity(LoginActivity.class, choose).setup().get();
	}
}
