/*
 * Covers the message centre: the latest official and system titles, the unread flags, the official
 * list with its article and image saving, the paged system list, and the customer-service chat.
 * Each test starts with a session opened on the server and the default preferences. After each
 * test, Seed.restoreCentre puts the server's message data back. Lists are read straight from the
 * activity's fields after waiting for their sizes to match the server data.
 */
package com.brirero.wxshop.activity.message;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.wxshop.AccountSteps;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.xmpp.ChatActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.MessageCenterActivity;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import shopserver.Seed;
import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

public class MessageTest extends ShopTest {

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** 已读标记还回去，别的测试照种子数据算 */
	@After
	public void putSeedBack() throws Exception {
		Seed.restoreCentre(server);
	}

	/**
	 * The centre shows the newest titles and the unread marks; the official list opens an article and an image
	 * that saves to the gallery, the system list shows the user's messages; opening a list clears its flag here and
	 * on the stand-in.
	 */
	@Test
	public void messageCentreListsOfficialAndSystemMessagesAndClearsTheUnreadFlags() throws Exception {
		// Both flags start as "true" so the test can see each one switch to "false" when its list
		// is opened.
		prefs.edit().putString("OFFICIALMESSAGE", "true").putString("SYSTEMMESSAGE", "true").commit();
		List<ShopData.OfficialMessage> official = server.data().officialMessages;
		List<ShopData.SystemMessage> system = server.data().systemMessagesOf("10001");
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		TextView officialTitle = centre.findViewById(R.id.message_center_activity_official_message_text);
		TextView systemTitle = centre.findViewById(R.id.message_center_activity_system_messageTex);
		// The newest message is the last one in each server list, and that is the title the centre
		// shows.
		waitFor(() -> official.get(official.size() - 1).messageTitle.equals(officialTitle.getText().toString()));
		assertEquals(system.get(system.size() - 1).templateTitle, systemTitle.getText().toString());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.message_center_activity_official_messageImg_new).getVisibility());

		centre.findViewById(R.id.message_center_official_layout).performClick();
		assertEquals("false", prefs.getString("OFFICIALMESSAGE", null));
		OfficialAndSystemMessageActivity list = Robolectric.buildActivity(OfficialAndSystemMessageActivity.class, nextStarted()).setup().get();
		waitFor(() -> list.mOfficialList.size() == official.size());
		for (int i = 0; i < official.size(); i++) {
			assertEquals(official.get(i).messageId, list.mOfficialList.get(i).getMessageId());
			// Loading the official list marks every message as read by 10001 on the server.
			assertTrue(official.get(i).readBy.contains("10001"));
		}

		list.mOfficialAdapter.getView(0, null, list.mListView).findViewById(R.id.official_message_title_layout).performClick();
		Intent article = nextStarted();
		assertEquals(OfficialMessageMaterialWebActivity.class.getName(), article.getComponent().getClassName());
		// materialUrl is stored relative, and the intent carries it prefixed with the server's
		// base URL.
		assertEquals(server.baseUrl() + official.get(0).materialUrl, article.getStringExtra("url"));

		list.mOfficialAdapter.getView(1, null, list.mListView).findViewById(R.id.official_message_image).performClick();
		MessageImageViewActivity image = Robolectric.buildActivity(MessageImageViewActivity.class, nextStarted()).setup().get();
		assertEquals(server.baseUrl() + official.get(1).imgUrl, image.mImageUrl);
		File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zmyp");
		// Files already in the folder are counted first, and a missing folder counts as zero, so
		// the check only needs one new file.
		int saved = gallery.exists() ? gallery.list().length : 0;
		image.findViewById(R.id.official_message_list_item_download).performClick();
		waitFor(() -> "已保存手机相册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(saved + 1, gallery.list().length);

		centre.findViewById(R.id.message_system_layout).performClick();
		assertEquals("false", prefs.getString("SYSTEMMESSAGE", null));
		OfficialAndSystemMessageActivity systemList = Robolectric.buildActivity(OfficialAndSystemMessageActivity.class, nextStarted()).setup().get();
		waitFor(() -> systemList.mSystemList.size() == system.size());
		assertEquals(system.get(0).templateTitle, systemList.mSystemList.get(0).getTemplateTitle());
		for (ShopData.SystemMessage m : system) {
			// Opening the system list marks each of the user's system messages read on the server.
			assertTrue(m.read);
		}
	}

	/** Scrolled to the top, the system list loads the older pages one after another. */
	@Test
	public void theSystemListLoadsOlderPagesAtTheTop() throws Exception {
		// The seven old messages are inserted at indexes 0 to 6, so they come before the seed
		// messages in their own order and become the oldest.
		synchronized (server.data()) {
			for (int i = 0; i < 7; i++) {
				ShopData.SystemMessage m = new ShopData.SystemMessage();
				m.userId = "10001";
				m.templateTitle = "旧消息" + i;
				server.data().systemMessages.add(i, m);
			}
		}
		int all = server.data().systemMessagesOf("10001").size();
		Intent intent = new Intent(app, OfficialAndSystemMessageActivity.class).putExtra("message", 1);
		OfficialAndSystemMessageActivity list = Robolectric.buildActivity(OfficialAndSystemMessageActivity.class, intent).setup().get();
		// The first load shows only the newest five.
		waitFor(() -> list.mSystemList.size() == 5);
		// Each pass jumps to the top and reports the scroll as idle, which makes the list ask for
		// the next older page. The loop stops once every message of the user is shown.
		while (list.mSystemList.size() < all) {
			int shown = list.mSystemList.size();
			list.mListView.setSelection(0);
			shadowOf(list.mListView).getOnScrollListener().onScrollStateChanged(list.mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> list.mSystemList.size() > shown);
		}
		// The message inserted at index 0 is the oldest, so it ends up first.
		assertEquals("旧消息0", list.mSystemList.get(0).getTemplateTitle());
	}

	/**
	 * The customer-service row signs in to the chat stand-in and opens the chat screen, which sends what the user
	 * types (not an empty input) and shows the service's answer.
	 */
	@Test
	public void customerServiceSignsInToTheChatAndTalks() throws Exception {
		// 个人中心加载用户时存下聊天用的用户 id 和昵称
		AccountSteps.userCenter(server.data().user("10001"));
		ChatClient.getInstance().logout(true, new Callback() {
			public void onSuccess() {
			}
			public void onError(int code, String error) {
			}
			public void onProgress(int progress, String status) {
			}
		});
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

		centre.findViewById(R.id.customer_service_layout).performClick();
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(ChatClient.getInstance().isLoggedInBefore());
		assertTrue(chat.getBooleanExtra(IntentBuilder.EXTRA_SHOW_USER_NICK, false));
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals("在线客服", ((TextView) screen.findViewById(R.id.tag_title)).getText().toString());

		String service = chat.getStringExtra(IntentBuilder.EXTRA_IM_NUMBER);
		// The message count before typing lets the check ignore any earlier history with the
		// service.
		int before = ChatClient.getInstance().getChat().getMessages(service).size();
		EditText input = screen.findViewById(R.id.chat_input);
		// The blank middle input must not be sent, so the three new messages are the two sends and
		// the received reply.
		for (String text : new String[] {"你好", "  ", "订单什么时候发货？"}) {
			input.setText(text);
			screen.findViewById(R.id.chat_send).performClick();
		}
		ChatClient.getInstance().getChat().receiveText(service, "今天下午发出");
		ListView list = screen.findViewById(R.id.chat_message_list);
		// 屏幕上最后三行
		waitFor(() -> list.getCount() == before + 3 && list.getLastVisiblePosition() == before + 2);
		List<String> shown = new ArrayList<>();
		// The last three child views are the last three rows on screen, which the wait has made
		// sure are the newest messages.
		for (int i = list.getChildCount() - 3; i < list.getChildCount(); i++) {
			shown.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		assertEquals("[小麦：你好, 小麦：订单什么时候发货？, 客服：今天下午发出]", shown.toString());
		assertEquals(before + 3, ChatClient.getInstance().getChat().getMessages(service).size());
	}
}
