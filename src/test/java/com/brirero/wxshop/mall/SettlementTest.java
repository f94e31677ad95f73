/*
 * Robolectric tests of settling an order on SettlementActivity against the server's data. Each
 * test fills the cart with inCart, or buys from a product page, and opens the screen. It then
 * types a shop number or a referrer and presses the settle button. A wrong number must end in a
 * dialog and no order. A right one must start CheckstandActivity with one order on the server, and
 * the cart then keeps only what was not settled. Tests wait for the shown controls and the balance
 * text before typing.
 */
package com.brirero.wxshop.mall;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.addressmanage.SelectedAddressActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.activity.shopcart.SettlementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettlementTest extends MallTest {

	/**
	 * Returns only once goods_layout has at least one row, so totals and the consignee are read
	 * after the goods are on screen. The no-address test builds its activity itself because it
	 * checks the address prompt first.
	 */
	private static SettlementActivity settle(Intent intent) throws InterruptedException {
		SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
		waitFor(() -> ((LinearLayout) activity.findViewById(R.id.goods_layout)).getChildCount() > 0);
		return activity;
	}

	@Test
	public void settlingTheCartAsksForTheShopNumberAndLeavesAnUnpaidOrder() throws Exception {
		inCart("2001", 2, "1");
		// The item added with "0" is the one the cart must still hold after settling, while the
		// one added with "1" goes into the order with amount 2.
		ShopData.CartItem other = inCart("2002", 1, "0");
		SettlementActivity activity = settle(new Intent(app, SettlementActivity.class).putExtra("shopcart", true));
		assertEquals("小麦", text(activity.findViewById(R.id.select_Layout_consignee)));
		// The total and the count of 2 cover only the "1" item: product 2002 alone totals 128.00
		// in the buy-now test, more than this whole sum.
		assertEquals("合计:¥119.80", text(activity.findViewById(R.id.total_price)));
		assertEquals("2", text(activity.findViewById(R.id.total_count)));
		View shopNo = activity.findViewById(R.id.shopnum_control);
		// The shop number is typed only after its control shows and the balance reads 860, so the
		// press is judged with the user's data loaded.
		waitFor(() -> shopNo.getVisibility() == View.VISIBLE);
		TextView userPoint = activity.findViewById(R.id.user_point);
		waitFor(() -> "换购币余额:860".equals(text(userPoint)));

		((EditText) activity.findViewById(R.id.shop_num)).setText("OA9999");
		activity.findViewById(R.id.settle_settledown_btn).performClick();
		waitForDialog("店主编号不存在").findViewById(R.id.positive).performClick();
		assertTrue(orders().isEmpty());

		((EditText) activity.findViewById(R.id.shop_num)).setText("OA0002");
		activity.findViewById(R.id.settle_settledown_btn).performClick();
		// With a known shop number the press starts the checkout screen, whose orderId and
		// needPayPrice extras must match the single order now on the server.
		Intent pay = nextStarted();
		assertEquals(CheckstandActivity.class.getName(), pay.getComponent().getClassName());
		ShopData.Order order = orders().get(0);
		assertEquals(order.orderCode, pay.getStringExtra("orderId"));
		assertEquals("119.80", pay.getStringExtra("needPayPrice"));
		// These checks run before any payment, so they show the order as submission leaves it;
		// amount 2 is the quantity given to inCart.
		assertEquals("-2", order.status);
		assertEquals(2, order.items.get(0).amount);
		// 只结算选中的商品
		assertEquals(1, cart().size());
		assertEquals(other.id, cart().get(0).id);
	}

	@Test
	public void submittingWithoutAValidTokenGoesToLogInAndFreesTheButton() throws Exception {
		user().oaUser = "1";
		inCart("2001", 1, "1");
		SettlementActivity activity = settle(new Intent(app, SettlementActivity.class).putExtra("shopcart", true));
		waitFor(() -> "换购币余额:860".equals(text(activity.findViewById(R.id.user_point))));
		// With oaUser set to "1", the test reads the private identityKey through reflection and
		// waits for it to reach 4, not for a shown control. Only then does it drop the token.
		waitFor(() -> (int) ReflectionHelpers.getField(activity, "identityKey") == 4);
		// The token is cleared after loading, so only the submit itself finds none; it must open
		// LoginActivity, create no order and make the button clickable again.
		app.setToken(null);
		View submit = activity.findViewById(R.id.settle_settledown_btn);
		submit.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		waitFor(submit::isClickable);
		assertTrue(orders().isEmpty());
	}

	@Test
	public void buyingNowAsksForTheReferrerAndRefusesAWrongOne() throws Exception {
		user().oaUser = "-1";
		Intent detailIntent = new Intent(app, GoodsdetailActivity.class)
				.putExtra("goodsDetailUrl", server.baseUrl() + "/wxshop/page/product/2002?title=x&image=&type=1");
		GoodsdetailActivity detail = Robolectric.buildActivity(GoodsdetailActivity.class, detailIntent).setup().get();
		detail.findViewById(R.id.settledown).performClick();
		SettlementActivity activity = settle(nextStarted());
		assertEquals("合计:¥128.00", text(activity.findViewById(R.id.total_price)));
		View referrer = activity.findViewById(R.id.recmmendid_control);
		waitFor(() -> referrer.getVisibility() == View.VISIBLE);
		TextView userPoint = activity.findViewById(R.id.user_point);
		waitFor(() -> "换购币余额:860".equals(text(userPoint)));

		((EditText) activity.findViewById(R.id.recommendId)).setText("99999");
		activity.findViewById(R.id.settle_settledown_btn).performClick();
		waitForDialog("推荐人不存在").findViewById(R.id.positive).performClick();
		assertTrue(orders().isEmpty());

		((EditText) activity.findViewById(R.id.recommendId)).setText("10002");
		activity.findViewById(R.id.settle_settledown_btn).performClick();
		assertEquals(CheckstandActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, orders().size());
		assertEquals("2002", orders().get(0).items.get(0).pId);
		// The balance read before was 860, so this order took 860 − 760 = 100 points from the
		// server's user; the delta 0 makes the comparison exact.
		assertEquals(760, user().points, 0);
	}

	@Test
	public void withoutAnAddressTheOrderAsksForOne() throws Exception {
		synchronized (server.data()) {
			server.data().addresses.removeIf(a -> USER.equals(a.userId));
		}
		inCart("2001", 1, "1");
		SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class,
				new Intent(app, SettlementActivity.class).putExtra("shopcart", true)).setup().get();
		View ask = activity.findViewById(R.id.go_select_address);
		// The address prompt must be shown and clickable before the goods rows are awaited, which
		// is why settle() is not used here.
		waitFor(() -> ask.getVisibility() == View.VISIBLE && ask.hasOnClickListeners());
		waitFor(() -> ((LinearLayout) activity.findViewById(R.id.goods_layout)).getChildCount() > 0);
		activity.findViewById(R.id.settle_settledown_btn).performClick();
		waitForToast("请填写收货地址");
		assertTrue(orders().isEmpty());
	}

	@Test
	public void theAddressChosenInTheListIsTheOrdersAddress() throws Exception {
		ShopData.Address second = new ShopData.Address();
		second.id = 2;
		second.userId = USER;
		second.receiver = "小米";
		second.phone = "13900000002";
		second.provinceName = "上海市";
		second.cityName = "上海市";
		second.countryName = "徐汇区";
		second.detail = "漕溪北路 1 号";
		synchronized (server.data()) {
			// Inserted at index 0 so the seeded address (小麦) stays last, the one the screen takes
			// by default.
			server.data().addresses.add(0, second);
		}
		inCart("2001", 1, "1");
		SettlementActivity activity = settle(new Intent(app, SettlementActivity.class).putExtra("shopcart", true));
		// 默认取列表最后一个地址
		assertEquals("小麦", text(activity.findViewById(R.id.select_Layout_consignee)));

		activity.findViewById(R.id.select_layout).performClick();
		// The for-result record is taken because it keeps the request code receiveResult needs to
		// hand the pick back; nextStarted then checks the started class.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SelectedAddressActivity.class.getName(), nextStarted().getComponent().getClassName());
		SelectedAddressActivity list = Robolectric.buildActivity(SelectedAddressActivity.class, pick.intent).setup().get();
		ListView rows = list.findViewById(R.id.address_listview);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// populateItems creates the row views so getChildAt(0) has a row to click; row 0 is
		// expected to be 小米, as the assertion after the result checks.
		shadowOf(rows).populateItems();
		rows.getChildAt(0).findViewById(R.id.item_container).performClick();
		// Hands the list's result code and intent back to the settlement screen, as the system
		// would when the list finishes.
		shadowOf(activity).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("小米", text(activity.findViewById(R.id.select_Layout_consignee)));

		TextView userPoint = activity.findViewById(R.id.user_point);
		waitFor(() -> "换购币余额:860".equals(text(userPoint)));
		((EditText) activity.findViewById(R.id.shop_num)).setText("OA0002");
		View shopNo = activity.findViewById(R.id.shopnum_control);
		waitFor(() -> shopNo.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.settle_settledown_btn).performClick();
		// Both the checkout intent's name extra and the order's addressId 2 point at the chosen
		// address, not the default one.
		assertEquals("小米", nextStarted().getStringExtra("name"));
		assertEquals(2, orders().get(0).addressId);
	}
}
