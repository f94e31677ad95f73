/*
 * Delivers push payloads through PushAgent.getInstance(app).deliverMessage and checks which screen
 * each one starts, what extras it carries and which flags it writes to the default shared
 * preferences. Payloads are string maps that extras builds from alternating keys and values. opens
 * pairs one delivery with popping and checking the next started intent. setUp signs in as xiaomai
 * before each test, and the update test also counts the server's package downloads.
 */
package com.brirero.wxshop.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.goods.GoodsTopicActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.message.OfficialAndSystemMessageActivity;
import com.brirero.wxshop.activity.sign.HeadLineActivity;
import com.brirero.wxshop.bean.Token;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ShopTest {

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Push: each target opens the screen the code names; message targets set their unread flag on arrival and clear it when opened. */
	@Test
	public void eachTargetOpensItsScreenAndMessagesSetTheUnreadFlags() throws Exception {
		ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class).setup();
		PushAgent push = PushAgent.getInstance(app);
		// Waits until building the user centre has enabled push and stored userIdentity; goods
		// links carry the identity parameter, so delivering earlier would change the expected URL.
		waitFor(() -> push.isEnabled() && prefs.contains("userIdentity"));
		String product = server.baseUrl() + "/wxshop/page/product/2001?";

		Intent goods = opens(push, GoodsdetailActivity.class, "target", "product", "clickImageUrl", product,
				"title", "有机大米", "imgUrl", "p.png", "pAddType", "1");
		// The push's title, imgUrl and pAddType become title, image and type on the product link,
		// followed by identity: with these values, ?title=有机大米&image=p.png&type=1&identity=1.
		assertEquals(product + "title=有机大米&image=p.png&type=1&identity=1", goods.getStringExtra("goodsDetailUrl"));
		Intent topic = opens(push, GoodsTopicActivity.class, "target", "topic", "clickImageUrl", "t.html", "title", "新米节");
		assertEquals("t.html", topic.getStringExtra("clickImageUrl"));
		assertEquals("新米节", topic.getStringExtra("title"));
		// Official messages open the message screen with message 0 and system messages with
		// message 1; opening each one stores "false" under its target key.
		assertEquals(0, opens(push, OfficialAndSystemMessageActivity.class, "target", "OFFICIALMESSAGE").getIntExtra("message", -1));
		assertEquals("false", prefs.getString("OFFICIALMESSAGE", null));
		assertEquals(1, opens(push, OfficialAndSystemMessageActivity.class, "target", "SYSTEMMESSAGE").getIntExtra("message", -1));
		assertEquals("false", prefs.getString("SYSTEMMESSAGE", null));
		opens(push, HeadLineActivity.class, "target", "HEADLINEMESSAGE");

		// Customer-service messages write "true" and start no screen, so the stored flag is the
		// only sign of something unread.
		assertTrue(push.deliverMessage(extras("target", "CUSTOMERSERVICEMESSAGE")));
		assertEquals("true", prefs.getString("CUSTOMERSERVICEMESSAGE", null));
		assertNull(shadowOf(app).getNextStartedActivity());
		// The label stays hidden until the centre goes through pause and resume, which is when it
		// reads the flag again.
		assertEquals(View.GONE, centre.get().findViewById(R.id.unReadMessageLable).getVisibility());
		centre.pause().resume();
		assertEquals(View.VISIBLE, centre.get().findViewById(R.id.unReadMessageLable).getVisibility());
	}

	/** Push: with no screen open, a message opens the centre first, then its target. */
	@Test
	public void withNoScreenOpenTheCentreOpensFirst() throws Exception {
		PushAgent push = PushAgent.getInstance(app);
		// enable is called directly because no user centre is built here to turn push on.
		push.enable();
		assertTrue(push.deliverMessage(extras("target", "HEADLINEMESSAGE")));
		// the newest start comes out first
		assertEquals(HeadLineActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** Push: an update for all, or for a newer version, downloads the package in the notification and asks to install it; an older one does nothing. */
	@Test
	public void updateDownloadsTheNewPackageAndAsksToInstallIt() throws Exception {
		PushAgent push = PushAgent.getInstance(app);
		push.enable();
		String apk = server.baseUrl() + "/wxshop/apk/wxshop-" + server.data().version.code + ".apk";
		long downloads = server.requests().stream().filter(r -> r.path.startsWith("/wxshop/apk/")).count();

		// Version "1" with an empty type is an older update, so nothing is downloaded; the count
		// check below relies on this sending no request.
		assertTrue(push.deliverMessage(extras("update", apk, "version", "1", "type", "")));
		assertTrue(push.deliverMessage(extras("update", apk, "type", "all")));
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points at must match the server's package size within 4096
		// bytes.
		assertEquals(server.data().version.apkSize, new File(install.getData().getPath()).length(), 4096);
		// Exactly one new download across both messages shows the first message was ignored.
		assertEquals(downloads + 1, server.requests().stream().filter(r -> r.path.startsWith("/wxshop/apk/")).count());
	}

	/**
	 * Fails unless the delivery is accepted and the next started screen is the expected class;
	 * returns that intent so the caller can check its extras.
	 */
	private static Intent opens(PushAgent push, Class<?> screen, String... keyValues) throws InterruptedException {
		assertTrue(push.deliverMessage(extras(keyValues)));
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static Map<String, String> extras(String... keyValues) {
		Map<String, String> m = new HashMap<String, String>();
		// Keys and values alternate: an odd count throws on keyValues[i + 1], and a repeated key
		// keeps its last value.
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put(keyValues[i], keyValues[i + 1]);
		}
		return m;
	}
}
