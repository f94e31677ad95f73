/*
 * Drives the headline screens under Robolectric against the shop server from ShopTest, and checks
 * each step against that server's data and the requests it recorded. setUp puts a session for
 * xiaomai into the app as its token and installs WeChatSupport, so that shares sent to WeChat can
 * be read back and WeChat answers can be fed in. Started activities are taken one by one with
 * nextStarted and built by hand, so each screen's intent has to be read before the next one. The
 * share, the task record, the share count and the points changes are written into the shared
 * server data, which is why the @After step exists.
 */
package com.brirero.wxshop.activity.sign;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.WeChatSupport;
import com.brirero.wxshop.activity.common.ShareActivity;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import shopserver.Seed;
import shopserver.ShopData;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HeadLineTest extends ShopTest {

	private Application app;

	@Before
	public void setUp() {
		// Any test that swaps the token, as the refused-token case does, has to do it before
		// building the screen that should see the new one.
		app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
		WeChatSupport.install(app);
	}

	/** 分享、签到、分享数和奖励的积分还回去，别的测试照种子数据算 */
	@After
	public void putSeedBack() throws Exception {
		Seed.restoreCentre(server);
	}

	/**
	 * The newest page shows at the bottom, the list scrolls up by itself and at the top the older page comes
	 * in front; a headline opens and its share to WeChat marks the share task, then the prompt's sign-in gives the
	 * award tip.
	 */
	@Test
	public void headlinesLoadPageByPageAndAShareMarksTheShareTask() throws Exception {
		List<ShopData.Headline> all = server.data().headlines;
		// This is the request count before the screen opens, so headlinePages looks only at the
		// requests this test caused.
		int requests = server.requests().size();
		// 用户用手指操作：触摸模式
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		HeadLineActivity h = Robolectric.buildActivity(HeadLineActivity.class).setup().get();
		// The check passes only once the adapter's list holds as many items as the server has
		// headlines, which here takes both page loads.
		waitFor(() -> h.mList.size() == all.size());
		// The list keeps the server's order, so the last item is the newest headline, the one
		// opened below.
		for (int i = 0; i < all.size(); i++) {
			assertEquals(all.get(i).messageId, h.mList.get(i).getMessageId());
		}
		// There must be exactly two list requests, page 1 and then page 2; a repeated page or a
		// third request fails here.
		assertEquals("[1, 2]", headlinePages(requests).toString());

		ShopData.Headline newest = all.get(all.size() - 1);
		// The row view for the last position is built straight from the adapter, and its item
		// container is clicked to start the detail screen.
		h.mAdapter.getView(all.size() - 1, null, h.mListView).findViewById(R.id.fragment_task_headline_item_container).performClick();
		HeadLineDetailActivity d = Robolectric.buildActivity(HeadLineDetailActivity.class, nextStarted()).setup().get();
		assertEquals(newest.messageId, d.mMessageId);
		d.findViewById(R.id.titleright_btn).performClick();
		Intent shareIntent = nextStarted();
		assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();

		// This counts the shares already sent, so that nextShare returns the share made by this
		// click and not an earlier one.
		int sent = WeChatSupport.sentCount();
		// The value is read before the share because the server raises shareNum on this same
		// Headline object, which is compared after the WeChat answer.
		int shareNum = newest.shareNum;
		share.findViewById(R.id.iv_share_wechatfriends).performClick();
		SendMessageToWX.Req req = WeChatSupport.nextShare(sent);
		// The WeChat answer below carries the same transaction tag back to the app.
		assertEquals("signShare", req.transaction);
		assertEquals(newest.messageTitle, req.message.title);
		// The link is the server's base URL, then the headline's material path, then a query that
		// begins with uid.
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(server.baseUrl() + newest.materialUrl + "?uid="));
		assertNotNull(req.message.thumbData);

		// An answer with code 0 and the signShare tag goes to WXEntryActivity, which leads to the
		// server recording the share and to the sign-in prompt starting.
		Robolectric.buildActivity(WXEntryActivity.class, WeChatSupport.shareAnswer(app, 0, "signShare")).setup();
		Intent prompt = nextStarted();
		assertEquals(SignCommonTransparentActivity.class.getName(), prompt.getComponent().getClassName());
		// Exactly one SHARE task for user 10001 today; a count of 2 would mean the share was
		// reported twice.
		assertEquals(1, server.data().taskCount("10001", "SHARE", LocalDate.now()));
		assertEquals(shareNum + 1, newest.shareNum);

		SignCommonTransparentActivity p = Robolectric.buildActivity(SignCommonTransparentActivity.class, prompt).setup().get();
		TextView button = p.findViewById(R.id.sign_common_trans_btn);
		assertEquals("立即去签到", button.getText().toString());
		// The points are read before the click so the award can be checked as a difference. For
		// example, 100 points and an award of 20 must read 120 afterwards, within 0.001.
		double points = server.data().user("10001").points;
		button.performClick();
		assertEquals(ObtainIntegrationTransparentActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(points + server.data().taskAwardPoints, server.data().user("10001").points, 0.001);
	}

	/** The list's other branches: no headlines shows the blank message; a token the stand-in refuses goes to log-in and closes the list. */
	@Test
	public void emptyListShowsTheBlankMessageAndARefusedTokenGoesToLogIn() throws Exception {
		// The list is cleared while holding the server data's monitor, so that a request handled
		// at the same time does not see it half changed.
		synchronized (server.data()) {
			server.data().headlines.clear();
		}
		HeadLineActivity h = Robolectric.buildActivity(HeadLineActivity.class).setup().get();
		// An empty answer leaves no rows to wait for, so the test waits on the load counter
		// instead.
		waitFor(() -> h.mLoadingTime == 1);
		assertEquals(View.VISIBLE, h.mBlankMsg.getVisibility());
		assertEquals(View.GONE, h.mListView.getVisibility());

		((WxshopApp) app).setToken(new Token("not-issued", new Date()));
		HeadLineActivity refused = Robolectric.buildActivity(HeadLineActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(refused.isFinishing());
	}

	/** The pages of the headline list asked for since the given count of requests. */
	private static List<String> headlinePages(int after) {
		List<String> pages = new java.util.ArrayList<>();
		// Only the requests recorded after the given index are walked, and the page parameter of
		// each headline request is kept in order. For example, with 5 requests before the screen
		// opened, after = 5 yields [1, 2].
		for (ShopServer.Received r : server.requests().subList(after, server.requests().size())) {
			if (r.path.equals("/wxshop/headline")) {
				pages.add(r.params.get("page"));
			}
		}
		return pages;
	}
}
