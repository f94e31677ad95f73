package com.brirero.wxshop.activity.activation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.wxshop.QrPicture;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.activity.shopcart.PayResultActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ActivationTest extends ShopTest {

	private Application app;
	private final ShopData.Address home = new ShopData.Address();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// a visitor whose shop is not activated, with one address
		((WxshopApp) app).setToken(new Token(server.openSession("youke"), new Date()));
		home.id = 91;
		home.userId = "10003";
		home.receiver = "游客甲";
		home.phone = "13700000003";
		home.provinceName = "广东省";
		home.cityName = "广州市";
		home.countryName = "天河区";
		home.detail = "天河路 1 号";
		home.zipCode = "510000";
		synchronized (server.data()) {
			server.data().addresses.add(home);
		}
	}

	@After
	public void tearDown() {
		synchronized (server.data()) {
			server.data().addresses.remove(home);
		}
	}

	@Test
	public void aVisitorActivatesAShopWithAScannedReferrerUpToTheCheckoutCounter() throws Exception {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		waitFor(() -> centre.mResult != null);
		centre.findViewById(R.id.ac_new_user_center_rl_shop_state).performClick();
		Intent listIntent = nextStarted();
		assertEquals(ActivationMemberActivity.class.getName(), listIntent.getComponent().getClassName());

		ActivationMemberActivity goods = Robolectric.buildActivity(ActivationMemberActivity.class, listIntent).setup().get();
		// The list holds exactly one product; its row 0 is rendered through the adapter so that
		// its buy button can be clicked.
		waitFor(() -> goods.mList.size() == 1);
		ListView list = (ListView) goods.mListView.getListView();
		goods.mAdapter.getView(0, null, list).findViewById(R.id.fragment_activation_menber_buy).performClick();
		Intent detailIntent = nextStarted();
		assertEquals(3001L, detailIntent.getLongExtra("productId", 0));

		ActivationGoodsDetailActivity detail = Robolectric.buildActivity(ActivationGoodsDetailActivity.class, detailIntent).setup().get();
		assertEquals("店铺开通礼包", ((TextView) detail.findViewById(R.id.shop_describe)).getText().toString());
		// The detail screen picks up the visitor's address added in setUp once its request
		// returns.
		waitFor(() -> "91".equals(detail.mAddressID));
		// The text is the address fields joined without separators: 广东省 + 广州市 + 天河区 + 天河路 1 号 +
		// 510000.
		assertEquals("广东省广州市天河区天河路 1 号510000", detail.mDetailAddress.getText().toString());

		// a referrer id the shop does not know is refused
		EditText referrer = detail.findViewById(R.id.edit);
		// An id the shop does not know; paying with it raises the 推荐人不存在 toast and leaves the test
		// on the same screen.
		referrer.setText("99999");
		detail.findViewById(R.id.pay).performClick();
		waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));

		// the referrer's code, picked from the album
		detail.findViewById(R.id.scan_rqcode).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
		// The same start also sits in the application's queue; taking it off keeps the later
		// nextStarted call from returning the scanner instead of the checkout counter.
		shadowOf(app).getNextStartedActivity();
		assertEquals(ScanningQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
		ScanningQRCodeActivity scanner = Robolectric.buildActivity(ScanningQRCodeActivity.class, scan.intent).setup().get();
		scanner.findViewById(R.id.activity_scanning_qrcode_picture).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
		shadowOf(app).getNextStartedActivity();
		// The album picture encodes a URL carrying tag=ymt and sellerId=10001, the two parts the
		// detail screen needs before it accepts a referrer.
		String picture = QrPicture.of(server.baseUrl() + "/wxshop/page/register?tag=ymt&sellerId=10001&from=qr");
		shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
		waitFor(scanner::isFinishing);
		// The scanner's result code and intent are handed back to the detail screen by hand, and
		// the screen fills the referrer field with the seller id.
		shadowOf(detail).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("10001", referrer.getText().toString());

		// The count before paying is the index at which the new order is then read from the
		// server's list.
		int orders = server.data().orders.size();
		detail.findViewById(R.id.pay).performClick();
		Intent counter = nextStarted();
		assertEquals(CheckstandActivity.class.getName(), counter.getComponent().getClassName());
		ShopData.Order order = server.data().orders.get(orders);
		assertEquals("10003", order.userId);
		assertEquals("2", order.orderType);
		assertEquals("-2", order.status);
		assertEquals(91, order.addressId);
		assertEquals("3001", order.items.get(0).pId);
		assertEquals(order.orderCode, counter.getStringExtra("orderId"));
		assertEquals("399.00", counter.getStringExtra("needPayPrice"));
		assertEquals(1, counter.getIntExtra("isActivation", 0));
		assertEquals("游客甲", counter.getStringExtra("name"));
		assertEquals("广东省广州市天河区天河路 1 号510000", counter.getStringExtra("address"));
	}

	@Test
	public void aScannedReferrerCodeNeedsTheMarkerAndADigitSellerId() throws Exception {
		ActivationGoodsDetailActivity detail = detailScreen();
		EditText referrer = detail.findViewById(R.id.edit);

		// Accepted: the marker tag=ymt plus an all-digit sellerId.
		scanned(detail, "https://example.com/page?tag=ymt&sellerId=10001");
		assertEquals("10001", referrer.getText().toString());
		String wrong = "您提供的二维码错误，请选择正确的二维码！";
		// Each of these is refused: no marker, a sellerId with a letter in it, and a marker with
		// no sellerId.
		for (String code : new String[] {"https://example.com/page?sellerId=10002",
				"https://example.com/page?tag=ymt&sellerId=10x02&a=1", "https://example.com/page?tag=ymt"}) {
			// Cleared so that the toast checked is the one this scan raised, not the previous
			// code's.
			ShadowToast.reset();
			scanned(detail, code);
			// The code is the failure message, so a failing case names itself; the field keeps
			// 10001 from the accepted scan.
			assertEquals(code, wrong, ShadowToast.getTextOfLatestToast());
			assertEquals("10001", referrer.getText().toString());
		}
	}

	@Test
	public void aReferrerWithoutAnActivatedShopIsRefusedAndNoOrderIsMade() throws Exception {
		ActivationGoodsDetailActivity detail = detailScreen();
		waitFor(() -> "91".equals(detail.mAddressID));
		int orders = server.data().orders.size();
		((EditText) detail.findViewById(R.id.edit)).setText("10003");
		detail.findViewById(R.id.pay).performClick();
		// Waits until the last logged request is the openshop call and the refusal toast is shown;
		// the unchanged order count then shows the call made no order.
		waitFor(() -> server.requests().get(server.requests().size() - 1).path.equals("/wxshop/order/openshop")
				&& "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(orders, server.data().orders.size());
	}

	/** The activation product's detail, for the user as the centre cached it. */
	private ActivationGoodsDetailActivity detailScreen() {
		// commit writes at once, so the cached user info is in place before the screen is built.
		app.getSharedPreferences("OAuthJson", Context.MODE_PRIVATE).edit()
				.putString("userInfo", "{\"id\":\"10003\",\"oaUser\":\"-1\",\"activate\":\"0\"}").commit();
		Intent intent = new Intent(app, ActivationGoodsDetailActivity.class).putExtra("productImg", "")
				.putExtra("productDescrib", "店铺开通礼包").putExtra("productPrice", "399.00").putExtra("productId", 3001L);
		return Robolectric.buildActivity(ActivationGoodsDetailActivity.class, intent).setup().get();
	}

	/** The scanner hands back the text it read. */
	private static void scanned(ActivationGoodsDetailActivity detail, String text) {
		detail.findViewById(R.id.scan_rqcode).performClick();
		// The scanner screen is never built; its result, the read text in the superior extra, goes
		// straight to the detail screen.
		Intent scanner = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("superior", text));
	}

	@Test
	public void aPaidActivationShowsTheSuccessScreenOnItsWayBackToTheCentre() throws Exception {
		Intent paid = new Intent(app, PayResultActivity.class).putExtra("payResult", 1).putExtra("isActivation", 1);
		Activity result = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
		result.findViewById(R.id.activity_pay_result_confirm_button).performClick();
		Intent success = nextStarted();
		assertEquals(ActivationSuccessActivity.class.getName(), success.getComponent().getClassName());

		Activity shown = Robolectric.buildActivity(ActivationSuccessActivity.class, success).setup().get();
		shown.findViewById(R.id.avt_activtion_node2).performClick();
		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
