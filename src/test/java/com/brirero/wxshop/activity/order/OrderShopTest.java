package com.brirero.wxshop.activity.order;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import shopserver.Seed;
import shopserver.ShopData;

/** Orders and after-sales: logs xiaomai in against the seed's orders. */
public abstract class OrderShopTest extends ShopTest {

	protected Application app;

	@Before
	public void logIn() throws Exception {
		Seed.restoreOrders(server);
		app = RuntimeEnvironment.getApplication();
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
		// 用户中心缓存的用户信息（申请售后时 applyId 取自这里）
		app.getSharedPreferences("OAuthJson", Context.MODE_PRIVATE).edit()
				.putString("userInfo", "{\"id\":\"10001\",\"identity\":\"1\"}").commit();
	}

	/** An order's detail screen, once its goods show. */
	protected OrderGoodsDetailActivity detail(int orderId) throws InterruptedException {
		Intent intent = new Intent(app, OrderGoodsDetailActivity.class).putExtra("orderId", "" + orderId);
		OrderGoodsDetailActivity activity = Robolectric.buildActivity(OrderGoodsDetailActivity.class, intent).setup().get();
		LinearLayout cells = activity.findViewById(R.id.mLayoutCell);
		waitFor(() -> cells.getChildCount() > 0);
		return activity;
	}

	protected static ShopData.Order order(int id) {
		return server.data().order(id);
	}

	/** The list's own rows (without the footer). */
	protected static ListAdapter rows(XListView list) {
		ListAdapter a = ((ListView) list.getListView()).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Row i as the list draws it. */
	protected static View row(XListView list, int i) {
		return rows(list).getView(i, null, (ListView) list.getListView());
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The question or tip dialog showing now, once one shows. */
	protected static Dialog dialog() throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** The text of the dialog showing now. */
	protected static String dialogMessage() throws InterruptedException {
		return ((TextView) dialog().findViewById(R.id.title)).getText().toString();
	}

	/** Presses the positive button of the dialog showing now. */
	protected static void confirm() throws InterruptedException {
		dialog().findViewById(R.id.positive).performClick();
	}
}
