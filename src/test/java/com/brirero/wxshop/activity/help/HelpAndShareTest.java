/*
 * Drives the help, contact-us, invitation and share screens from the user centre and checks what
 * each one loads or hands to WeChat. Each share test opens a ShareActivity from the intent that
 * nextStarted returns. It notes WeChatSupport.sentCount before the click and reads the new request
 * with nextShare. Some tests then feed WeChat's answer back through WXEntryActivity and check the
 * toast.
 */
package com.brirero.wxshop.activity.help;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirero.wxshop.AccountSteps;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.WeChatSupport;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.common.ShareActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.message.OfficialMessageMaterialWebActivity;
import com.brirero.wxshop.wxapi.WXEntryActivity;
import com.hyphenate.chat.MessageCenterActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpAndShareTest extends ShopTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Installed before each test, because every share assertion reads the requests that
		// WeChatSupport recorded.
		WeChatSupport.install(app);
	}

	/** Help and contact-us open the stand-in's pages; the online-service link on contact-us opens the message centre. */
	@Test
	public void helpAndContactUsShowTheirPages() throws Exception {
		UserCenterActivity c = centre();
		c.findViewById(R.id.ac_new_user_center_rl_help).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, nextStarted()).setup().get();
		assertEquals("帮助", title(help));
		// Help and contact-us reuse HelpActivity, and only the title and the page under the
		// server's base URL differ.
		assertEquals(server.baseUrl() + "/wxshop/page/help", loaded(help));

		c.findViewById(R.id.ac_new_user_center_rl_contact_us).performClick();
		HelpActivity contact = Robolectric.buildActivity(HelpActivity.class, nextStarted()).setup().get();
		assertEquals("关于我们", title(contact));
		assertEquals(server.baseUrl() + "/wxshop/page/contactUs", loaded(contact));
		WebView web = contact.findViewById(R.id.help_web_view);
		// Calling the web view client directly acts as the page following its online-service link.
		// The client must start the message centre rather than load that URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/onlineService");
		assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** The QR entry opens the invitation page of the user, whose share hands WeChat the page, the title and the logo. */
	@Test
	public void invitationPageSharesToAWeChatFriend() throws Exception {
		UserCenterActivity c = centre();
		c.findViewById(R.id.ac_new_user_center_rl_qr_code).performClick();
		HelpActivity invitation = Robolectric.buildActivity(HelpActivity.class, nextStarted()).setup().get();
		// The uid in the invitation link is the user that centre loaded.
		assertTrue(loaded(invitation).endsWith("/static/share/app_share/share.html?uid=10001"));

		invitation.findViewById(R.id.titleright_btn).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, nextStarted()).setup().get();
		// The count taken before the click lets nextShare return only a request sent after it, so
		// shares from earlier steps are not mistaken for this one.
		int sent = WeChatSupport.sentCount();
		share.findViewById(R.id.iv_share_wechatfriends).performClick();
		SendMessageToWX.Req req = WeChatSupport.nextShare(sent);
		// In the WeChat SDK scene 0 is a friend chat and scene 1 is moments.
		assertEquals(0, req.scene);
		assertEquals("【您收到一封来自10001的示例商城邀请函】", req.message.title);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("share.html?uid=10001"));
		assertNotNull(req.message.thumbData);
		// The thumbnail bytes come from the logo fetched from the server, so the request log must
		// show that path.
		assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/wxshop/images/logo.png")));
		assertTrue(share.isFinishing());
	}

	/** Goods go to moments and a message page to a friend, each with its page, title and thumbnail; WeChat's answer is shown. */
	@Test
	public void goodsShareToMomentsAndMessagePageToAFriend() throws Exception {
		centre();
		// The title and image travel as query parameters of the product URL, and the share screen
		// takes its title and thumbnail from them.
		String product = server.baseUrl() + "/wxshop/page/product/2002?title=山茶油&image=" + server.baseUrl()
				+ "/wxshop/images/p2002.png&type=1";
		GoodsdetailActivity goods = Robolectric.buildActivity(GoodsdetailActivity.class,
				new Intent(app, GoodsdetailActivity.class).putExtra("goodsDetailUrl", product)).setup().get();
		goods.findViewById(R.id.titleright_btn).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, nextStarted()).setup().get();
		int sent = WeChatSupport.sentCount();
		share.findViewById(R.id.iv_share_wechatcircle_friends).performClick();
		SendMessageToWX.Req moments = WeChatSupport.nextShare(sent);
		assertEquals(1, moments.scene);
		assertEquals("山茶油", moments.message.title);
		// The shared link is the product URL with an empty uid and isapp=0 appended, exactly as
		// asserted.
		assertEquals(product + "&uid=&isapp=0", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
		assertNotNull(moments.message.thumbData);
		// The answer carries code 0 and the transaction of the request just sent, and
		// WXEntryActivity turns it into the success toast.
		Robolectric.buildActivity(WXEntryActivity.class, WeChatSupport.shareAnswer(app, 0, moments.transaction)).setup();
		assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());

		String page = server.baseUrl() + "/wxshop/page/article/601";
		share = messagePageShare(page);
		sent = WeChatSupport.sentCount();
		share.findViewById(R.id.iv_share_wechatfriends).performClick();
		SendMessageToWX.Req friend = WeChatSupport.nextShare(sent);
		assertEquals(0, friend.scene);
		// The friend share's title is the title extra that messagePageShare puts on the message
		// page.
		assertEquals("商城上线啦", friend.message.title);
		assertEquals(page, ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
		assertNotNull(friend.message.thumbData);
	}

	/** An official article shared to moments is sent as a sign share; with no headline detail open, WeChat's OK ends as a plain share. */
	@Test
	public void messagePageShareToMomentsEndsWithTheToast() throws Exception {
		centre();
		// The article goes in through the same helper as the friend share in the previous test.
		ShareActivity share = messagePageShare(server.baseUrl() + "/wxshop/page/article/601");
		int sent = WeChatSupport.sentCount();
		share.findViewById(R.id.iv_share_wechatcircle_friends).performClick();
		SendMessageToWX.Req moments = WeChatSupport.nextShare(sent);
		assertEquals(1, moments.scene);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WeChatSupport.shareAnswer(app, 0, moments.transaction)).setup().get();
		assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
		// The entry screen finishes itself once it has handled the answer.
		assertTrue(entry.isFinishing());
	}

	/** The share screen that an official message page's share button opens. */
	private ShareActivity messagePageShare(String page) throws InterruptedException {
		// Opens the official message page with a fixed title extra, clicks its share button and
		// builds the share screen from the intent that the click started.
		OfficialMessageMaterialWebActivity message = Robolectric.buildActivity(OfficialMessageMaterialWebActivity.class,
				new Intent(app, OfficialMessageMaterialWebActivity.class).putExtra("url", page).putExtra("title", "商城上线啦")).setup().get();
		message.findViewById(R.id.titleright_btn).performClick();
		return Robolectric.buildActivity(ShareActivity.class, nextStarted()).setup().get();
	}

	/** The centre, loaded: it saves the user that the share screens read. */
	private static UserCenterActivity centre() throws InterruptedException {
		// User 10001 is the one whose id the invitation link and title carry.
		return AccountSteps.userCenter(server.data().user("10001"));
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tag_title)).getText().toString();
	}

	private static String loaded(HelpActivity a) {
		// The last URL handed to the web view, which is what the assertions compare.
		return shadowOf((WebView) a.findViewById(R.id.help_web_view)).getLastLoadedUrl();
	}
}
