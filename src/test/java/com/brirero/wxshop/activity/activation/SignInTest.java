/*
 * Robolectric tests of the daily sign-in, started once from the user centre and once from the mall
 * title, run against the shared test server. Each test installs a session token on the
 * application, builds the screen, waits for its asynchronous state, then clicks. It checks the
 * intent started next and builds that intent's activity to go on down the flow. Sign-in tasks and
 * point awards change the server's data, so the @After method puts the seed state back before the
 * next test reads it.
 */
package com.brirero.wxshop.activity.activation;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.activity.sign.HeadLineActivity;
import com.brirero.wxshop.activity.sign.ObtainIntegrationTransparentActivity;
import com.brirero.wxshop.activity.sign.SignCommonTransparentActivity;
import com.brirero.wxshop.activity.withdraw.MyIntergrationActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import java.util.Date;

import shopserver.Seed;
import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends ShopTest {

	/**
	 * Application from Robolectric, replaced before each test; the tests cast it to WxshopApp to
	 * install the session token before any activity is built, so setup already runs with the
	 * session open.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** 签到、分享和奖励的积分还回去，别的测试照种子数据算 */
	@After
	public void putSeedBack() throws Exception {
		Seed.restoreCentre(server);
	}

	/** Sign-in from the centre, the share prompt and its ad; a second sign-in the same day is refused. */
	@Test
	public void signInFromTheCentreShowsTheSharePromptAndASecondIsRefused() throws Exception {
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
		UserCenterActivity c = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// The label must read 签到 and be clickable; clicking before the sign status has arrived
		// would not reach the sign-in request.
		waitFor(() -> "签到".equals(c.mSignTex.getText().toString()) && c.mSignTex.isClickable());

		c.mSignTex.performClick();
		Intent prompt = nextStarted();
		assertEquals(SignCommonTransparentActivity.class.getName(), prompt.getComponent().getClassName());
		// Exactly one SIGN task is recorded for today once the prompt has started.
		assertEquals(1, todays("SIGN"));

		SignCommonTransparentActivity p = Robolectric.buildActivity(SignCommonTransparentActivity.class, prompt).setup().get();
		// The expected streak is computed from the server's own records up to today, so the text
		// holds whatever sign history the seed holds.
		int days = server.data().streak("10001", LocalDate.now(), "SIGN");
		assertEquals("您已连续签到" + days + "天", text(p, R.id.sign_common_trans_continuous_days));
		assertEquals("立即去分享", text(p, R.id.sign_common_trans_btn));
		p.findViewById(R.id.sign_common_trans_adv_img).performClick();
		Intent ad = nextStarted();
		assertEquals(GoodsdetailActivity.class.getName(), ad.getComponent().getClassName());
		// The ad opens the detail page of product 2001, and the URL ends with the identity
		// parameter.
		assertTrue(ad.getStringExtra("goodsDetailUrl").contains("/wxshop/page/product/2001?") );
		assertTrue(ad.getStringExtra("goodsDetailUrl").endsWith("&identity=1"));
		p.findViewById(R.id.sign_common_trans_btn).performClick();
		assertEquals(HeadLineActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The share button both opens the headline screen and finishes the prompt.
		assertTrue(p.isFinishing());

		c.mSignTex.performClick();
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		// The refused second sign-in leaves today's count at 1, not 2.
		assertEquals(1, todays("SIGN"));
	}

	/** Signing from the mall title after the day's share (the seed's, of xiaomai's second account) completes the day: the stand-in awards points and the tip shows them. */
	@Test
	public void signInFromTheMallAfterAShareAwardsPointsAndShowsTheTip() throws Exception {
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai-oa"), new Date()));
		// u is the live user record, so u.points read after the sign-in shows the award without a
		// second lookup.
		ShopData.User u = server.data().user("10004");
		double points = u.points;
		UserCenterActivity c = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// 用户信息和签到状态到达后，精选标签才可点
		waitFor(() -> c.mFingerSalesGoods.isClickable() && c.mSignTex.isClickable());
		c.findViewById(R.id.finger_sales_layout).performClick();
		GreatGoodsActivity mall = Robolectric.buildActivity(GreatGoodsActivity.class, nextStarted()).setup().get();
		TextView title = mall.findViewById(R.id.titleleft_text);
		// 签到状态到达后，标题才可点
		waitFor(() -> "签到".equals(title.getText().toString()) && title.hasOnClickListeners());

		title.performClick();
		// Waiting on the server's count rather than the UI makes sure the sign request has been
		// handled before the tip intent is read.
		waitFor(() -> server.data().taskCount("10004", "SIGN", LocalDate.now()) == 1);
		Intent tip = nextStarted();
		assertEquals(ObtainIntegrationTransparentActivity.class.getName(), tip.getComponent().getClassName());
		// Points are doubles, hence the 0.001 tolerance; the balance must have grown by exactly
		// taskAwardPoints.
		assertEquals(points + server.data().taskAwardPoints, u.points, 0.001);
		assertEquals("已签到", title.getText().toString());

		ObtainIntegrationTransparentActivity t = Robolectric.buildActivity(ObtainIntegrationTransparentActivity.class, tip).setup().get();
		// The tip shows the same award amount, formatted as "+<points>积分".
		assertEquals("+" + server.data().taskAwardPoints + "积分", text(t, R.id.obtian_integration_transparent_intergration_num));
		t.findViewById(R.id.obtian_integration_transparent_btn).performClick();
		assertEquals(MyIntergrationActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(t.isFinishing());
	}

	/**
	 * Counts today's tasks of the given type for user "10001" in the server's data.
	 */
	private static int todays(String type) {
		return server.data().taskCount("10001", type, LocalDate.now());
	}

	/**
	 * Casts the found view to TextView, so a wrong id fails with a ClassCastException or a
	 * NullPointerException rather than an assertion.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
