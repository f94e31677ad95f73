/*
 * Runs the checkstand against orders added to the server data and against the pay host's signature
 * check. unpaidOrder adds order 900 in the status the pay host accepts, and checkstand opens that
 * order and waits for the pay ways. result skips started intents until it finds a
 * PayResultActivity, then builds it. The WeChat path turns on a paid answer with setPaid, a static
 * flag shared by every test, so finally puts it back. The signature test signs parameters with
 * RequestSigner and calls the pay host through payUrl.
 */
package com.brirero.wxshop.mall;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.WeChatSupport;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.activity.shopcart.PayResultActivity;
import com.brirero.wxshop.utils.sign.RequestSigner;
import com.brirero.wxshop.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends MallTest {

	private ShopData.Order unpaidOrder() {
		ShopData.Order o = new ShopData.Order();
		o.id = 900;
		o.orderCode = "20261217000900";
		o.userId = USER;
		// "-2" is the status the pay host treats as payable; the signature test shows "0" being
		// refused.
		o.status = "-2";
		o.needPayPrice = 59.9;
		synchronized (server.data()) {
			server.data().orders.add(o);
		}
		return o;
	}

	private CheckstandActivity checkstand(ShopData.Order o) throws InterruptedException {
		// orderId and orderCode both carry the code, and needPayPrice is passed as text with two
		// decimals to match needPayPrice 59.9.
		Intent intent = new Intent(app, CheckstandActivity.class).putExtra("orderId", o.orderCode)
				.putExtra("orderCode", o.orderCode).putExtra("needPayPrice", "59.90").putExtra("name", "小麦")
				.putExtra("phone", "13800000001").putExtra("address", "北京市-北京市-朝阳区\n建国路 88 号");
		CheckstandActivity activity = Robolectric.buildActivity(CheckstandActivity.class, intent).setup().get();
		// 支付方式列表到了才显示
		waitFor(() -> activity.findViewById(R.id.checkstand_wechat).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static PayResultActivity result() throws InterruptedException {
		Intent next;
		// Passes over earlier started intents, such as the pay plugin's, until the result screen
		// turns up.
		do {
			next = nextStarted();
		} while (!PayResultActivity.class.getName().equals(next.getComponent().getClassName()));
		return Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
	}

	private static String shown(PayResultActivity result) {
		return text(result.findViewById(R.id.activity_pay_result_result_textview));
	}

	private static void setPaid(Class<?> standIn, boolean paid) throws Exception {
		Field f = standIn.getDeclaredField("payAnswerPaid");
		f.setAccessible(true);
		// payAnswerPaid is static, so it is set with a null target; setAccessible allows writing
		// it even if it is private.
		f.set(null, paid);
	}

	@Test
	public void unionPayAnswersUnpaidSoTheOrderStaysUnpaid() throws Exception {
		ShopData.Order order = unpaidOrder();
		CheckstandActivity activity = checkstand(order);
		assertEquals("银联支付", text(activity.findViewById(R.id.pay_way_1)));
		assertEquals("¥59.90", text(activity.findViewById(R.id.money_need_pay)));

		activity.findViewById(R.id.checkstand_union).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		// The union plugin is started for a result, so it comes from the activity's for-result
		// queue rather than nextStarted.
		ShadowActivity.IntentForResult plugin = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), plugin.intent.getComponent().getClassName());
		// 银联控件回应，结果交回收银台
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
		// Hands the plugin's result code and intent back to the checkstand as a returned activity
		// result.
		shadowOf(activity).receiveResult(plugin.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

		PayResultActivity result = result();
		assertEquals("支付失败", shown(result));
		assertEquals("银联", text(result.findViewById(R.id.activity_pay_result_method_textview)));
		// The order keeps "-2" because the plugin answered unpaid.
		assertEquals("-2", order.status);
	}

	@Test
	public void weChatPayResultReachesTheCheckstandThroughItsEntry() throws Exception {
		WeChatSupport.install(app);
		CheckstandActivity activity = checkstand(unpaidOrder());
		// Counts the requests already sent, so the wait below sees only the one this click sends.
		int sent = WXAPIFactory.sentRequests().size();
		activity.findViewById(R.id.checkstand_wechat).performClick();
		waitFor(() -> WXAPIFactory.sentRequests().size() > sent);
		List<BaseReq> requests = WXAPIFactory.sentRequests();
		PayReq req = (PayReq) requests.get(requests.size() - 1);
		assertTrue(req.prepayId.startsWith("wx"));
		assertEquals("Sign=WXPay", req.packageValue);

		// Builds the entry activity as the pay app would start it, with the pay command type in
		// the extras.
		Intent answer = new Intent(app, WXPayEntryActivity.class).putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		// Before setPaid, the answer is a failure.
		assertEquals("支付失败", shown(result()));

		setPaid(WXAPIFactory.class, true);
		try {
			Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
			PayResultActivity paid = result();
			assertEquals("支付成功", shown(paid));
			assertEquals("20261217000900", text(paid.findViewById(R.id.activity_pay_result_order_code_textview)));
			assertEquals(View.GONE, paid.findViewById(R.id.activity_pay_result_fail_fail_layout).getVisibility());
		} finally {
			// Reset so later tests get the unpaid answer again.
			setPaid(WXAPIFactory.class, false);
		}
	}

	@Test
	public void payWaysFollowTheListThePayHostSends() throws Exception {
		// MallTest's putBack restores payProviders after the test.
		server.data().payProviders.remove("UNION");
		CheckstandActivity activity = checkstand(unpaidOrder());
		assertEquals(View.GONE, activity.findViewById(R.id.checkstand_union).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.checkstand_wechat).getVisibility());
	}

	@Test
	public void maintenanceStopsPaying() throws Exception {
		server.data().systemOpen = false;
		CheckstandActivity activity = checkstand(unpaidOrder());
		activity.findViewById(R.id.checkstand_union).performClick();
		waitForToast("系统维护，不可下单！");
		// With the system closed, a toast shows and no plugin is started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void thePayHostChecksTheSignature() throws Exception {
		ShopData.Order order = unpaidOrder();
		Map<String, String> signed = RequestSigner.buildSignedParams(app, payParams(order.orderCode));
		// A correctly signed request succeeds and returns a 21-digit tn.
		assertTrue(page(payUrl(signed)).matches("\\{\"result\":\"success\",\"errorMsg\":\"\",\"tn\":\"\\d{21}\"}"));

		// Changing orderIds after signing breaks the signature, and dropping the signature gives
		// the same error.
		signed.put("orderIds", order.orderCode + ",20261217000901");
		assertEquals("{\"result\":\"fail\",\"errorMsg\":\"签名错误\"}", page(payUrl(signed)));
		signed.remove("signature");
		assertEquals("{\"result\":\"fail\",\"errorMsg\":\"签名错误\"}", page(payUrl(signed)));

		// Status "0" makes the order unpayable even with a valid signature.
		order.status = "0";
		assertEquals("{\"result\":\"fail\",\"errorMsg\":\"订单不是待支付状态\"}",
				page(payUrl(RequestSigner.buildSignedParams(app, payParams(order.orderCode)))));
		// 已付的售后手续费（5002）也不能再付
		assertEquals("{\"result\":\"fail\",\"errorMsg\":\"订单不是待支付状态\"}",
				page(payUrl(RequestSigner.buildSignedParams(app, payParams(server.data().backOrder(5002).mailOrderCode)))));
	}

	/** What UnionPayTask signs (the values URL-encoded). */
	private static Map<String, String> payParams(String orderIds) {
		Map<String, String> params = new HashMap<>();
		params.put("business", "GOODS");
		params.put("channel", "APP");
		params.put("app", "PINZHI_WXSHOP");
		params.put("provider", "UNION");
		params.put("productType", "");
		params.put("orderIds", orderIds);
		return params;
	}

	private static String payUrl(Map<String, String> params) throws Exception {
		StringBuilder b = new StringBuilder(server.payUrl() + "/pay?");
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Values are URL-encoded but keys are not, and every pair, the last included, ends
			// with '&'. Pairs come in HashMap iteration order.
			b.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
		}
		return b.toString();
	}
}
