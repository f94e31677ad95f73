/*
 * Tests what a stored token's age does when UserCenterActivity opens. At two days old (level 2 in
 * TokenAgeTest) the token is refreshed and replaced. At 31 days old (level 1) the user is sent to
 * login. A refresh the server refuses clears the token and also sends the user to login.
 */
package com.brirero.wxshop.net;

import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class TokenVerifierTest extends ShopTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();

	@Test
	public void aDayOldTokenIsRefreshedBeforeTheRequest() throws Exception {
		String old = server.openSession("xiaomai");
		app.setToken(new Token(old, new Date(System.currentTimeMillis() - 2 * DAY)));
		Robolectric.buildActivity(UserCenterActivity.class).setup();

		waitFor(() -> !old.equals(app.getToken().getContent()));
		assertNotEquals(old, app.getToken().getContent());
	}

	@Test
	public void aMonthOldTokenSendsTheUserToLogin() throws Exception {
		app.setToken(new Token(server.openSession("xiaomai"), new Date(System.currentTimeMillis() - 31 * DAY)));
		Robolectric.buildActivity(UserCenterActivity.class).setup();

		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aRefreshTheServerRefusesClearsTheTokenAndSendsTheUserToLogin() throws Exception {
		// "not-issued" was never opened with openSession, so the server refuses to refresh it,
		// although its two-day age makes the app try.
		app.setToken(new Token("not-issued", new Date(System.currentTimeMillis() - 2 * DAY)));
		Robolectric.buildActivity(UserCenterActivity.class).setup();

		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The token may be cleared after LoginActivity starts, so its removal is awaited rather
		// than asserted at once.
		waitFor(() -> app.getToken() == null);
		assertNull(app.getToken());
	}
}
