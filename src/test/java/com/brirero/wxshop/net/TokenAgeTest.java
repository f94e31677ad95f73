/*
 * Tests how the app treats a stored token by its age. getDateAgeLevel puts a date into levels 0 to
 * 3, and opening UserCenterActivity shows the app's reaction. refreshes() counts the server's
 * requests to the refresh path, to prove that none was made.
 */
package com.brirero.wxshop.net;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;

public class TokenAgeTest extends ShopTest {

	private static final long MINUTE = 60L * 1000;
	private static final long DAY = 24 * 60 * MINUTE;

	private final WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();

	@Test
	public void aTokenFromTheFutureShowsTheClockToastAndSendsTheUserToLogin() throws Exception {
		String token = server.openSession("xiaomai");
		// Dated a day ahead, which is level 0; the app must open LoginActivity and show the clock
		// toast, yet keep the token content unchanged.
		app.setToken(new Token(token, new Date(System.currentTimeMillis() + DAY)));
		Robolectric.buildActivity(UserCenterActivity.class).setup();

		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		waitFor(() -> "抱歉你手机的时钟出现了问题".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(token, app.getToken().getContent());
	}

	@Test
	public void aFreshTokenIsSentAsItIs() throws Exception {
		String token = server.openSession("xiaomai");
		// Five minutes short of a day old, which is level 3 like the now − DAY + MINUTE case
		// below, so no refresh may be sent.
		app.setToken(new Token(token, new Date(System.currentTimeMillis() - DAY + 5 * MINUTE)));
		int refreshes = refreshes();
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

		waitFor(() -> app.loadUserInfo(center) != null);
		assertEquals(token, app.getToken().getContent());
		// refreshes() counts every refresh request the server has seen, so it is compared with the
		// count taken before the screen opened.
		assertEquals(refreshes, refreshes());
	}

	@Test
	public void ageLevelsChangeAtADayAndAtThirtyDays() {
		long now = System.currentTimeMillis();
		// The boundaries are probed a minute on each side: a future date gives 0, under a day 3, a
		// day to 30 days 2, and past 30 days 1.
		assertEquals(0, CommonUtils.getDateAgeLevel(new Date(now + MINUTE)));
		assertEquals(3, CommonUtils.getDateAgeLevel(new Date(now - DAY + MINUTE)));
		assertEquals(2, CommonUtils.getDateAgeLevel(new Date(now - DAY - MINUTE)));
		assertEquals(2, CommonUtils.getDateAgeLevel(new Date(now - 30 * DAY + MINUTE)));
		assertEquals(1, CommonUtils.getDateAgeLevel(new Date(now - 30 * DAY - MINUTE)));
	}

	private static int refreshes() {
		int n = 0;
		for (ShopServer.Received r : server.requests()) {
			if (r.path.equals("/wxshop/user/refresh/token")) {
				n++;
			}
		}
		return n;
	}
}
