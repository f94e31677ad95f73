/*
 * Logs in with account and password through LoginActivity and checks both a success and a refusal.
 * On success the token must reach the server session, the default preferences and the push alias,
 * and the screen must close. On failure no token is stored and the screen stays open. An empty
 * password field must send no request at all. lastRequest finds the newest logged request for a
 * path and serves both tests.
 */
package com.brirero.wxshop.activity.login;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends ShopTest {

	private final WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();

	@Test
	public void accountAndPasswordLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account_edit)).setText("xiaomai");
		((EditText) login.findViewById(R.id.login_password_edit)).setText("mai123456");
		login.findViewById(R.id.login_button).performClick();

		// Login is asynchronous, so the token appearing is the sign that the answer has been
		// handled.
		waitFor(() -> app.getToken() != null);
		assertEquals("10001", server.data().session(app.getToken().getContent()).userId);
		// The same token is persisted under "token" so that it outlives the process.
		assertEquals(app.getToken().getContent(), PreferenceManager.getDefaultSharedPreferences(app).getString("token", null));
		assertTrue(login.isFinishing());
		waitFor(() -> "10001".equals(PushAgent.getInstance(app).getAlias("ZHIMAIYOUPIN")));
		// 密码以 md5(密码 + apiKey) 发送
		assertEquals("c66f0bd10ac8c96d04a0a2d353262de1", lastRequest("/wxshop/login/userAccount").params.get("pwd"));
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndAnEmptyFieldSendsNothing() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText account = login.findViewById(R.id.login_account_edit);
		EditText password = login.findViewById(R.id.login_password_edit);
		account.setText("xiaomai");
		password.setText("mai654321");
		login.findViewById(R.id.login_button).performClick();

		// The toast text is the message the server returned for the wrong password.
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(app.getToken());
		assertFalse(login.isFinishing());

		ShopServer.Received sent = lastRequest("/wxshop/login/userAccount");
		password.setText("");
		login.findViewById(R.id.login_button).performClick();
		// The pause gives any request the click might send time to reach the server before the
		// comparison.
		Thread.sleep(300);
		assertTrue(sent == lastRequest("/wxshop/login/userAccount"));
	}

	/**
	 * Scans the whole log and keeps the last match, so the newest request for the path wins. It
	 * returns null when the path was never requested.
	 */
	static ShopServer.Received lastRequest(String path) {
		ShopServer.Received last = null;
		for (ShopServer.Received r : server.requests()) {
			if (r.path.equals(path)) {
				last = r;
			}
		}
		return last;
	}
}
