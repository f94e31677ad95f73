package com.brirero.wxshop.activity.activation;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.common.AccountManagerActivity;
import com.brirero.wxshop.activity.common.CustomerCaptureActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.activity.order.MySalesListActivity;
import com.brirero.wxshop.activity.setting.SettingActivity;
import com.brirero.wxshop.activity.sign.HeadLineActivity;
import com.brirero.wxshop.activity.sign.TaskConditionActivity;
import com.brirero.wxshop.activity.withdraw.FriendsActivity;
import com.brirero.wxshop.activity.withdraw.MyIncomeActivity;
import com.brirero.wxshop.activity.withdraw.MyIntergrationActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.hyphenate.chat.MessageCenterActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.Date;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CentreTest extends ShopTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
	}

	/** The user's data, the unread badge, the sign state and the push tag; then each entry opens its screen (help, contact us and the invitation: HelpAndShareTest; the task and QR entries: below). */
	@Test
	public void centreShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
		// Set before the centre is built, so the unread-message badge is expected to be visible on
		// its first load.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SYSTEMMESSAGE", "true").commit();
		ShopData.User u = server.data().user("10001");
		UserCenterActivity c = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

		// 种子数据里小麦今天还没签到
		waitFor(() -> c.mFriendsAmountText.getText().length() > 0 && c.mSignTex.getText().toString().equals("签到")
				&& c.mSignTex.isClickable());
		// The fields are read only once the friend count has arrived and the sign button is
		// clickable, by which time the user's data has been filled in.
		assertEquals("小麦", c.mUserName.getText().toString());
		assertEquals("小麦粉编号:10001", c.mUserID.getText().toString());
		// The amounts are shown as their float text, so a wtx of 100 is expected as "100.0".
		assertEquals(String.valueOf((float) u.wtx), c.mForWithdrawAmount.getText().toString());
		assertEquals(String.valueOf((float) u.ctx), c.mCanBeWithdrawAmount.getText().toString());
		assertEquals(String.valueOf(server.data().friendCount("10001")), c.mFriendsAmountText.getText().toString());
		assertEquals(View.VISIBLE, c.findViewById(R.id.unReadMessageLable).getVisibility());
		// The push tag arrives asynchronously, so it is polled for instead of read at once.
		waitFor(() -> PushAgent.getInstance(app).getTagManager().getTags().contains("WHEATMEAL"));

		opens(c, R.id.ac_new_user_center_iv_message, MessageCenterActivity.class);
		opens(c, R.id.ac_new_user_center_rl_message_center, MessageCenterActivity.class);
		opens(c, R.id.ac_new_user_center_iv_setting, SettingActivity.class);
		opens(c, R.id.rl_my_report_form_details, MySalesListActivity.class);
		opens(c, R.id.ac_new_user_center_rl_my_intergration, MyIntergrationActivity.class);
		opens(c, R.id.ac_new_user_center_rl_account_manager, AccountManagerActivity.class);
		opens(c, R.id.ac_new_user_center_rl_headlines, HeadLineActivity.class);
		opens(c, R.id.ac_new_user_center_tv_friends_amount, FriendsActivity.class);
		// The withdraw amount entry passes the user's ctx in the Ctx extra, compared as floats
		// within 0.001.
		assertEquals((float) u.ctx, opens(c, R.id.ac_new_user_center_ll_for_withdrawal_amount, MyIncomeActivity.class).getFloatExtra("Ctx", -1), 0.001);
		opens(c, R.id.ac_new_user_center_tv_can_be_amount, MyIncomeActivity.class);
		opens(c, R.id.ac_new_user_center_rl_shake, CustomerCaptureActivity.class);
		opens(c, R.id.finger_sales_layout, GreatGoodsActivity.class);
		// By the end of the clicks the centre has finished itself.
		assertTrue(c.isFinishing());
	}

	/** My QR code shows the user's code as an image; the task entry shows the user's task history page. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myQrCodeAndTaskHistoryShowTheUsers() throws Exception {
		// The NATIVE graphics mode on this test gives bitmaps real pixels, which the ZXing decode
		// of the saved code needs.
		UserCenterActivity c = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		waitFor(() -> c.mResult != null);

		MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class,
				opens(c, R.id.pc_personnal_center_frame_id, MyQRCodeActivity.class)).setup().get();
		ImageView img = qr.findViewById(R.id.img);
		waitFor(() -> img.getDrawable() != null);
		// 外部存储未挂载时写在内部存储
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? app.getExternalFilesDir(null) : app.getFilesDir();
		// Takes the last of the listed qr_ files and decodes its pixels with ZXing; the text must
		// be the user's QR code URL for 10001.
		File[] files = dir.listFiles((d, name) -> name.startsWith("qr_"));
		Bitmap b = BitmapFactory.decodeFile(files[files.length - 1].getPath());
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
		assertEquals(server.baseUrl() + "/wxshop/page/qrcode/10001", new QRCodeReader().decode(bits).getText());

		TaskConditionActivity tasks = Robolectric.buildActivity(TaskConditionActivity.class,
				opens(c, R.id.ac_new_user_center_rl_mission, TaskConditionActivity.class)).setup().get();
		// The task entry opens a page titled 任务记录 whose web view loads the history URL for user
		// 10001.
		assertEquals("任务记录", ((TextView) tasks.findViewById(R.id.tag_title)).getText().toString());
		WebView web = tasks.findViewById(R.id.task_condition_webview);
		assertEquals(server.baseUrl() + "/wxshop/page/task/history/10001", shadowOf(web).getLastLoadedUrl());
	}

	private static Intent opens(UserCenterActivity c, int viewId, Class<?> screen) throws InterruptedException {
		// performClick returns true only when a click listener ran, so a view with no handler
		// fails here instead of at nextStarted's timeout.
		assertTrue(c.findViewById(viewId).performClick());
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
