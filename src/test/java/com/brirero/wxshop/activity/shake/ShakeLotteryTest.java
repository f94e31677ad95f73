/*
 * Tests the shake-to-draw lottery. It covers scanning an event code from the user centre and the
 * messages for bad codes. It covers draws fired by simulated accelerometer events and the daily
 * chances counting down. It also covers the paged win records, a win's detail, and redeeming a win
 * to an address. setUp logs xiaomai in, registers a shadow accelerometer, and deletes event 1001's
 * draw results so each test starts with the full chances. shakeScreen opens ShakeActivity after
 * simulating a GPS fix, and shake() sends one sensor event to the listeners. scanFromCentre passes
 * a picture of a code through CustomerCaptureActivity and hands the result back to the centre.
 */
package com.brirero.wxshop.activity.shake;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.wxshop.QrPicture;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.addressmanage.AddAddressActivity;
import com.brirero.wxshop.activity.common.CustomerCaptureActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShakeLotteryTest extends ShopTest {

	private Application app;
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
		// the phone's accelerometer
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without this sensor the screens would find no accelerometer, and the hasListener waits
		// below rely on it being registered.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// today's draws in event 1001 start afresh
		synchronized (server.data()) {
			// With no stored draws for event 1001, the screen reports 3 chances left today.
			server.data().lotteryResults.removeIf(r -> r.lotteryId.equals("1001"));
		}
	}

	@Test
	public void scanningAnEventCodeFromTheCentreOpensTheShakeScreen() throws Exception {
		// A validate URL on the test server with lotteryId=1001 opens ShakeActivity carrying the
		// extra "1001".
		Intent shake = scanFromCentre(server.baseUrl() + "/wxshop/lottery/validate?lotteryId=1001");
		assertEquals(ShakeActivity.class.getName(), shake.getComponent().getClassName());
		assertEquals("1001", shake.getStringExtra("lotteryId"));
	}

	@Test
	public void endedClosedForeignAndNonEventCodesGetTheirMessages() throws Exception {
		String validate = server.baseUrl() + "/wxshop/lottery/validate?lotteryId=";
		// Going by these messages, 1002 is out of its time range, 1003 is not open and 999 is no
		// known event; each answer arrives in a dialog.
		assertEquals("不在活动时间范围内", messageAfterScanning(validate + "1002"));
		assertEquals("活动未开启", messageAfterScanning(validate + "1003"));
		assertEquals("二维码错误", messageAfterScanning(validate + "999"));

		// A foreign host with id= in place of lotteryId gets a toast instead of a dialog, so
		// nothing is waited for.
		scanFromCentre("https://example.com/wxshop/lottery/validate?id=1001", false);
		assertEquals("非活动二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shakingDrawsAndAWinOpensTheWinScreen() throws Exception {
		// A rate of 1.0 on every prize makes the draw a win. The first prize's stock is kept so
		// the decrement can be checked.
		ShopData.LotteryPrize rice = prizeRates(1.0);
		int stock = rice.stock;
		ShakeActivity shake = shakeScreen().get();
		assertEquals("您今天还有 3 次摇一摇机会", shake.mShakeTime.getText().toString());

		// A y-axis acceleration of 20 counts as a shake, and the draw opens the win screen with
		// the prize name.
		shake(20);
		Intent win = nextStarted();
		assertEquals(ShakeWinAwardActivity.class.getName(), win.getComponent().getClassName());
		assertEquals("有机大米 5kg", win.getStringExtra("productName"));
		// The newest draw is appended last, and its id is the one passed to the win screen.
		ShopData.LotteryResult drawn = server.data().lotteryResults.get(server.data().lotteryResults.size() - 1);
		assertEquals(drawn.id, win.getStringExtra("lotteryResultId"));
		assertEquals("10001", drawn.userId);
		assertEquals(stock - 1, rice.stock);
	}

	@Test
	public void aWeakMoveDrawsNothingAndTheChancesCountDownToTheFinishedScreen() throws Exception {
		// A rate of 0 makes every draw lose.
		prizeRates(0);
		ActivityController<ShakeActivity> controller = shakeScreen();
		ShakeActivity shake = controller.get();
		int draws = server.data().lotteryResults.size();

		// A move of 15 starts no screen and stores no draw.
		shake(15);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(draws, server.data().lotteryResults.size());

		// A move of -18 does draw, so a negative value along the axis counts too.
		shake(-18);
		Intent notWon = nextStarted();
		assertEquals(ShakeNotWinAwardActivity.class.getName(), notWon.getComponent().getClassName());
		// "time" is the number of chances left: 3 before this draw and 2 after it.
		assertEquals("2", notWon.getStringExtra("time"));

		// After each draw the screen is paused and resumed, and the next shake waits until its
		// listener is registered again.
		controller.pause().resume();
		waitFor(() -> shadowOf(sensors).hasListener(shake.sensorEventListener));
		shake(20);
		assertEquals("1", nextStarted().getStringExtra("time"));

		controller.pause().resume();
		waitFor(() -> shadowOf(sensors).hasListener(shake.sensorEventListener));
		shake(20);
		Intent last = nextStarted();
		// The third draw opens the finished screen with tip "1", and exactly three results were
		// added.
		assertEquals(ShakeFinishWinAwardActivity.class.getName(), last.getComponent().getClassName());
		assertEquals("1", last.getStringExtra("tip"));
		assertEquals(draws + 3, server.data().lotteryResults.size());

		controller.pause().resume();
		// Once the text reports 0 chances, a fourth shake gives tip "2" and stores no new draw.
		waitFor(() -> shake.mShakeTime.getText().toString().contains(" 0 "));
		shake(20);
		assertEquals("2", nextStarted().getStringExtra("tip"));
		assertEquals(draws + 3, server.data().lotteryResults.size());
	}

	@Test
	public void winRecordsComePagedAndARowShowsItsDetailWithTheRedemptionCode() throws Exception {
		Activity capture = Robolectric.buildActivity(CustomerCaptureActivity.class).setup().get();
		capture.findViewById(R.id.mahua_text).performClick();
		Intent listIntent = nextStarted();
		assertEquals(ShakeWinAwardListActivity.class.getName(), listIntent.getComponent().getClassName());
		ShakeWinAwardListActivity records = Robolectric.buildActivity(ShakeWinAwardListActivity.class, listIntent).setup().get();
		// The first page holds 10 records.
		waitFor(() -> records.items.size() == 10);

		// 点击加载更多: the seeded wins' oldest follows, expired
		ListView list = (ListView) records.mXListView.getListView();
		// The footer is the adapter's last item, wrapped in a FrameLayout, and the click goes to
		// its first child.
		View footer = ((FrameLayout) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		footer.performClick();
		waitFor(() -> records.items.size() == 11);
		// After load-more there are 11 records. Record "3" is first, and the added oldest one has
		// gainStatus "-2".
		assertEquals("3", records.items.get(0).getId());
		assertEquals("-2", records.items.get(10).getGainStatus());

		// The position is offset by the header count, so the click lands on the first record.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent detailIntent = nextStarted();
		assertEquals("3", detailIntent.getStringExtra("lotteryResultId"));
		assertEquals("未兑奖", detailIntent.getStringExtra("title"));

		Activity detail = Robolectric.buildActivity(ShakeWinAwardDetailActivity.class, detailIntent).setup().get();
		TextView prize = detail.findViewById(R.id.product_name);
		waitFor(() -> "山茶油 1L".equals(prize.getText().toString()));
		assertEquals("未兑奖", ((TextView) detail.findViewById(R.id.product_state)).getText().toString());
		assertEquals("中奖编号:3", ((TextView) detail.findViewById(R.id.not_cash_id)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.go_to_cash).getVisibility());
		ImageView code = detail.findViewById(R.id.not_cash_qrcode_img);
		// The redemption QR image loads separately from the texts, so it gets its own wait.
		waitFor(() -> code.getDrawable() != null);

		// 未中奖 is not shown as redeemed
		synchronized (server.data()) {
			// Record 3 is changed to "-1" on the server. A new detail screen on the same intent
			// then reads 未中奖 and hides the QR block.
			server.data().lotteryResults.stream().filter(r -> r.id.equals("3")).findFirst().get().gainStatus = "-1";
		}
		Activity notWon = Robolectric.buildActivity(ShakeWinAwardDetailActivity.class, detailIntent).setup().get();
		TextView state = notWon.findViewById(R.id.product_state);
		waitFor(() -> "未中奖".equals(state.getText().toString()));
		assertEquals(View.GONE, notWon.findViewById(R.id.cash_qrcode_layout).getVisibility());
	}

	@Test
	public void aWinIsRedeemedOnlineToANewAddressAndOnlyOnce() throws Exception {
		// The address is created before the try, so the finally block can remove it and later
		// tests see the seeded address list.
		ShopData.Address added = new ShopData.Address();
		Intent detailIntent = new Intent(app, ShakeWinAwardDetailActivity.class)
				.putExtra("lotteryResultId", "4").putExtra("title", "未兑奖");
		Activity detail = Robolectric.buildActivity(ShakeWinAwardDetailActivity.class, detailIntent).setup().get();
		TextView state = detail.findViewById(R.id.product_state);
		waitFor(() -> "未兑奖".equals(state.getText().toString()));
		detail.findViewById(R.id.go_to_cash).performClick();
		Intent cashIntent = nextStarted();
		assertEquals("4", cashIntent.getStringExtra("lotteryResultId"));

		ActivityController<ShakeLineCashWinAwardActivity> controller =
				Robolectric.buildActivity(ShakeLineCashWinAwardActivity.class, cashIntent).setup();
		ShakeLineCashWinAwardActivity cash = controller.get();
		// Until the address list has loaded, the submit click would not test the empty selection;
		// with none chosen it toasts 请选择收货地址.
		waitFor(() -> cash.mAdapter != null);
		cash.findViewById(R.id.activity_shake_line_cash_winaward_submit).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

		// a new address: the add-address screen saves it, the list shows it on return
		cash.findViewById(R.id.activity_shake_line_cash_winaward_add_addresslayout).performClick();
		assertEquals(AddAddressActivity.class.getName(), nextStarted().getComponent().getClassName());
		try {
			synchronized (server.data()) {
				// The address for user 10001 is put straight into the server data rather than
				// saved through the add-address screen.
				added.id = 90;
				added.userId = "10001";
				added.receiver = "王五";
				added.phone = "13900000009";
				added.provinceName = "上海市";
				added.cityName = "上海市";
				added.countryName = "浦东新区";
				added.detail = "世纪大道 1 号";
				added.zipCode = "200120";
				server.data().addresses.add(added);
			}
			// Resuming the screen reloads the list, which now has 2 rows with the new address at
			// index 1.
			controller.pause().resume();
			waitFor(() -> cash.mAdapter.getCount() == 2);
			View row = cash.mAdapter.getView(1, null, cash.mListView);
			row.findViewById(R.id.iv_orderproduct_selected).performClick();
			cash.findViewById(R.id.activity_shake_line_cash_winaward_submit).performClick();
			waitFor(cash::isFinishing);
			assertEquals("兑奖成功", ShadowToast.getTextOfLatestToast());
			ShopData.LotteryResult redeemed = server.data().lotteryResults.stream().filter(r -> r.id.equals("4")).findFirst().get();
			// Redeeming sets gainStatus "2" and copies the receiver and detail into the shipping
			// fields.
			assertEquals("2", redeemed.gainStatus);
			assertEquals("王五", redeemed.shippingPerson);
			assertEquals("世纪大道 1 号", redeemed.shippingAddress);

			// the same win a second time is refused and the screen stays
			ShakeLineCashWinAwardActivity again = Robolectric.buildActivity(ShakeLineCashWinAwardActivity.class, cashIntent).setup().get();
			waitFor(() -> again.mAdapter != null);
			again.mAdapter.getView(0, null, again.mListView).findViewById(R.id.iv_orderproduct_selected).performClick();
			again.findViewById(R.id.activity_shake_line_cash_winaward_submit).performClick();
			waitFor(() -> "奖品已兑换".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(again.isFinishing());
			assertEquals("王五", redeemed.shippingPerson);
		} finally {
			synchronized (server.data()) {
				server.data().addresses.remove(added);
			}
		}
	}

	@Test
	public void withoutALocationFixAShakeDrawsNothing() throws Exception {
		// No location is simulated here, unlike in shakeScreen, so the screen has no fix.
		Intent intent = new Intent(app, ShakeActivity.class).putExtra("lotteryId", "1001");
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		waitFor(() -> shadowOf(sensors).hasListener(shake.sensorEventListener));
		int draws = server.data().lotteryResults.size();

		shake(20);
		assertEquals("地理位置获取失败,请稍后再试", ShadowToast.getTextOfLatestToast());
		// With no fix, latitude stays null and the shake brings only the toast: no screen and no
		// stored draw.
		assertNull(shake.latitude);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(draws, server.data().lotteryResults.size());
	}

	/** Sets every prize's chance of event 1001 and gives its first prize. */
	private static ShopData.LotteryPrize prizeRates(double rate) {
		synchronized (server.data()) {
			for (ShopData.LotteryPrize p : server.data().lottery("1001").prizes) {
				p.rate = rate;
				p.stock = Math.max(p.stock, 5);
			}
			return server.data().lottery("1001").prizes.get(0);
		}
	}

	/** The shake screen of event 1001, once it knows the chances left and where the phone is. */
	private ActivityController<ShakeActivity> shakeScreen() throws Exception {
		// The simulated fix is stamped with the current time. The wait below ends only once the
		// screen has stored the latitude and registered its sensor listener.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Intent intent = new Intent(app, ShakeActivity.class).putExtra("lotteryId", "1001");
		ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class, intent).setup();
		ShakeActivity shake = controller.get();
		waitFor(() -> shake.latitude != null && shadowOf(sensors).hasListener(shake.sensorEventListener));
		assertTrue(shake.mShakeTime.getText().toString().startsWith("您今天还有"));
		return controller;
	}

	/** Moves the phone along one axis with the given acceleration, as the sensor reports it. */
	private void shake(float acceleration) {
		// Gravity stays on z at 9.8, and the shake's acceleration goes on y.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0, acceleration, 9.8f}).build());
	}

	private String messageAfterScanning(String code) throws Exception {
		scanFromCentre(code, false);
		// The dialog is dismissed after reading, so the next scan cannot read the previous
		// message.
		waitFor(() -> messageShown() != null);
		String message = messageShown();
		ShadowDialog.getLatestDialog().dismiss();
		return message;
	}

	private static String messageShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// null when there is no dialog, it is not showing, or it has no title view.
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
		// The shake entry is clicked only once it is clickable.
		waitFor(() -> centre.findViewById(R.id.ac_new_user_center_rl_shake).isClickable());
		centre.findViewById(R.id.ac_new_user_center_rl_shake).performClick();

		// The scanner is started for a result. The same start is also taken off the application's
		// started-activity queue so that it does not linger there.
		ShadowActivity.IntentForResult scan = shadowOf(centre).getNextStartedActivityForResult();
		shadowOf(app).getNextStartedActivity();
		assertEquals(CustomerCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// A copy of the scan intent gets the image path of a picture of the code. The capture
		// screen built from it sets a result code and intent.
		Intent camera = new Intent(scan.intent).putExtra(CaptureActivity.EXTRA_IMAGE_PATH, QrPicture.of(code));
		Activity capture = Robolectric.buildActivity(CustomerCaptureActivity.class, camera).setup().get();
		// That result is delivered to the centre as the answer to its scan request.
		shadowOf(centre).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}
}
