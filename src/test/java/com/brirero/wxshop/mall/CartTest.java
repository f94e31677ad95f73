/*
 * Exercises adding goods from the detail screen and editing the cart screen, against cart lines
 * that inCart places straight into the server data. inCart returns the server's own CartItem
 * objects, so after a click the tests read amount and isCheck from them to see what the app sent.
 * Each click is followed by waitFor on a displayed total or on cart(), since the app updates
 * through server round trips. row repopulates the cart list so its child views exist under
 * Robolectric.
 */
package com.brirero.wxshop.mall;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.activity.shopcart.SettlementActivity;
import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends MallTest {

	private GoodsdetailActivity detail(String pId) {
		ShopData.Product p = server.data().product(pId);
		Intent intent = new Intent(app, GoodsdetailActivity.class);
		// Uses the same product URL shape a mall page link has: product id, title, an empty image
		// and the product's type.
		intent.putExtra("goodsDetailUrl", server.baseUrl() + "/wxshop/page/product/" + p.id + "?title=" + p.title
				+ "&image=&type=" + p.type);
		return Robolectric.buildActivity(GoodsdetailActivity.class, intent).setup().get();
	}

	@Test
	public void goodsDetailShowsTheCartCountAndAddsToTheCart() throws Exception {
		inCart("2002", 2, "1");
		GoodsdetailActivity activity = detail("2001");
		TextView badge = activity.findViewById(R.id.shop_cart_count);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// The badge counts pieces, not lines: two pieces of 2002 show 2, and adding one 2001 makes
		// 3.
		assertEquals("2", text(badge));

		activity.findViewById(R.id.add_shop_cart).performClick();
		waitFor(() -> "3".equals(text(badge)));
		assertEquals(1, cart().stream().filter(i -> i.pId.equals("2001") && i.amount == 1).count());
	}

	@Test
	public void addingWithoutAValidTokenGoesToLogInAndFreesTheButton() throws Exception {
		GoodsdetailActivity activity = detail("2001");
		// The token is cleared after setup, so only the add request itself meets the missing
		// token.
		app.setToken(null);
		View add = activity.findViewById(R.id.add_shop_cart);
		add.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Waiting for the button to be clickable again shows that the failed attempt released it.
		waitFor(add::isClickable);
		assertTrue(cart().isEmpty());
	}

	@Test
	public void addingBeyondTheStockIsRefusedWithTheServersMessage() throws Exception {
		GoodsdetailActivity soldOut = detail("2003");
		soldOut.findViewById(R.id.add_shop_cart).performClick();
		waitForToast("商品已售罄");

		// 2002 already holds 5 pieces, the most the server allows, so adding one is refused and
		// the line stays at 5.
		inCart("2002", 5, "1");
		GoodsdetailActivity last = detail("2002");
		last.findViewById(R.id.add_shop_cart).performClick();
		waitForToast("库存不足，最多可购买5件");
		assertEquals(1, cart().size());
		assertEquals(5, cart().get(0).amount);
	}

	@Test
	public void cartListsItemsAndFollowsPlusMinusSelectAndRemove() throws Exception {
		ShopData.CartItem rice = inCart("2001", 2, "0");
		ShopData.CartItem oil = inCart("2002", 1, "0");
		ShopcartActivity activity = Robolectric.buildActivity(ShopcartActivity.class).setup().get();
		TextView price = activity.findViewById(R.id.total_price);
		TextView points = activity.findViewById(R.id.total_point);
		TextView balance = activity.findViewById(R.id.total_point_person);
		// 载入后全部选中
		waitFor(() -> "合计：¥247.80".equals(text(price)));
		assertEquals("100", text(points));
		assertEquals("换购币余额：860", text(balance));
		assertEquals("3", text(activity.findViewById(R.id.total_amount)));
		// Oil was placed with isCheck "0", but loading selects every line, and the server object
		// now shows "1".
		assertEquals("1", oil.isCheck);

		row(activity, 0).findViewById(R.id.add).performClick();
		// One more rice raises the total from 247.80 to 307.70, so rice costs 59.90; two rice make
		// 119.80, which leaves 128.00 for the oil line.
		waitFor(() -> "合计：¥307.70".equals(text(price)));
		assertEquals(3, rice.amount);
		row(activity, 0).findViewById(R.id.reduce).performClick();
		waitFor(() -> "合计：¥247.80".equals(text(price)));
		assertEquals(2, rice.amount);

		row(activity, 1).findViewById(R.id.iv_check_icon).performClick();
		// Unchecking the oil line leaves 2 × 59.90 = 119.80 and drops the points to 0, so all 100
		// points came from the oil.
		waitFor(() -> "合计：¥119.80".equals(text(price)));
		assertEquals("0", text(points));
		assertEquals("0", oil.isCheck);
		// select_all toggles: the first click checks every line again (247.80), and the second
		// unchecks them all (0.00).
		activity.findViewById(R.id.select_all).performClick();
		waitFor(() -> "合计：¥247.80".equals(text(price)));
		activity.findViewById(R.id.select_all).performClick();
		waitFor(() -> "合计：¥0.00".equals(text(price)));
		assertEquals("0", rice.isCheck);

		row(activity, 1).findViewById(R.id.delete_tv_item).performClick();
		waitForDialog("确认删除这个商品？").findViewById(R.id.positive).performClick();
		waitFor(() -> cart().size() == 1);
		// Waits on both the server and the list adapter, since the list changes only after the
		// delete is answered.
		waitFor(() -> ((ListView) activity.findViewById(R.id.cart_list)).getAdapter().getCount() == 1);
		assertEquals("2001", cart().get(0).pId);
	}

	@Test
	public void anEmptiedItemAsksOnceWhetherToRemoveIt() throws Exception {
		// A line with amount 0 makes the cart ask on load whether to remove it.
		ShopData.CartItem rice = inCart("2001", 0, "1");
		ShopcartActivity activity = Robolectric.buildActivity(ShopcartActivity.class).setup().get();
		Dialog ask = waitForDialog("确认删除这个商品？");
		// Rebinding the rows twice must not raise the question again; exactly one CommonDialog is
		// showing afterwards.
		row(activity, 0);
		row(activity, 0);
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CommonDialog && d.isShowing()).count());
		ask.findViewById(R.id.negative).performClick();
		// Declining keeps the line and raises its amount to 1.
		waitFor(() -> rice.amount == 1);
		assertEquals(1, cart().size());
	}

	@Test
	public void settlingMorePointsThanTheBalanceIsStopped() throws Exception {
		// One 2002 line costs 100 points (the previous test's totals show this), so a balance of
		// 50 is short.
		user().points = 50;
		inCart("2002", 1, "1");
		ActivityController<ShopcartActivity> controller = Robolectric.buildActivity(ShopcartActivity.class).setup();
		ShopcartActivity activity = controller.get();
		TextView balance = activity.findViewById(R.id.total_point_person);
		waitFor(() -> "换购币余额：50".equals(text(balance)));
		activity.findViewById(R.id.go_to_balance).performClick();
		waitForDialog("当前的换购币余额不足").findViewById(R.id.positive).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// 余额够了：回到购物车时重新载入
		user().points = 100;
		// The cart reloads the balance on resume, so pause and resume pick up the new 100 points.
		controller.pause().resume();
		waitFor(() -> "换购币余额：100".equals(text(balance)));
		activity.findViewById(R.id.go_to_balance).performClick();
		assertEquals(SettlementActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	private static View row(ShopcartActivity activity, int position) {
		ListView list = activity.findViewById(R.id.cart_list);
		// populateItems makes the ListView create its child views; without it getChildAt finds no
		// rows under Robolectric.
		shadowOf(list).populateItems();
		assertTrue(list.getChildCount() > position);
		return list.getChildAt(position);
	}
}
