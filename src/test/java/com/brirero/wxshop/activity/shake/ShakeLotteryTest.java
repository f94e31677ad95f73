package com.brirero.wxshop.activity.shake;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brirero.wxshop.QrPicture;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.common.CustomerCaptureActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShakeLotteryTest extends ShopTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
	}

	@Test
	public void scanningAnEventCodeFromTheCentreOpensTheShakeScreen() throws Exception {
		Intent shake = scanFromCentre(server.baseUrl() + "/wxshop/lottery/validate?lotteryId=1001");
		assertEquals(ShakeActivity.class.getName(), shake.getComponent().getClassName());
		assertEquals("1001", shake.getStringExtra("lotteryId"));
	}

	@Test
	public void endedClosedForeignAndNonEventCodesGetTheirMessages() throws Exception {
		String validate = server.baseUrl() + "/wxshop/lottery/validate?lotteryId=";
		assertEquals("不在活动时间范围内", messageAfterScanning(validate + "1002"));
		assertEquals("活动未开启", messageAfterScanning(validate + "1003"));
		assertEquals("二维码错误", messageAfterScanning(validate + "999"));

		scanFromCentre("https://example.com/wxshop/lottery/validate?id=1001", false);
		assertEquals("非活动二维码", ShadowToast.getTextOfLatestToast());
	}

	private String messageAfterScanning(String code) throws Exception {
		scanFromCentre(code, false);
		waitFor(() -> messageShown() != null);
		String message = messageShown();
		ShadowDialog.getLatestDialog().dismiss();
		return message;
	}

	private static String messageShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView title = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.title);
		return title == null ? null : title.getText().toString();
	}

	private Intent scanFromCentre(String code) throws Exception {
		scanFromCentre(code, true);
		return nextStarted();
	}

	/** The centre's 摇一摇 opens the scanner, which reads a picture of the code and hands back what it read. */
	private void scanFromCentre(String code, boolean waitForNext) throws Exception {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		waitFor(() -> centre.findViewById(R.id.ac_new_user_center_rl_shake).isClickable());
		centre.findViewById(R.id.ac_new_user_center_rl_shake).performClick();

		ShadowActivity.IntentForResult scan = shadowOf(centre).getNextStartedActivityForResult();
		shadowOf(app).getNextStartedActivity();
		assertEquals(CustomerCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		Intent camera = new Intent(scan.intent).putExtra(CaptureActivity.EXTRA_IMAGE_PATH, QrPicture.of(code));
		Activity capture = Robolectric.buildActivity(CustomerCaptureActivity.class, camera).setup().get();
		shadowOf(centre).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}
}
