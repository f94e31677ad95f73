package com.brirero.wxshop.mall;

import android.app.Dialog;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import shopserver.ShopData;

/**
 * Mall, cart, checkout and pay tests: signed in as xiaomai, with an empty cart and no orders; the goods,
 * carts, addresses, orders and users the tests change are put back afterwards.
 */
public abstract class MallTest extends ShopTest {

	protected static final String USER = "10001";

	protected WxshopApp app;
	private String saved;

	@Before
	public void signIn() {
		ShopData d = server.data();
		synchronized (d) {
			saved = new Gson().toJson(d);
			d.cartItems.removeIf(i -> USER.equals(i.userId));
			d.orders.removeIf(o -> USER.equals(o.userId));
		}
		app = (WxshopApp) RuntimeEnvironment.getApplication();
		app.setToken(new Token(server.openSession("xiaomai"), new Date()));
	}

	@After
	public void putBack() {
		ShopData d = server.data();
		ShopData copy = new Gson().fromJson(saved, ShopData.class);
		synchronized (d) {
			d.users = copy.users;
			d.products = copy.products;
			d.addresses = copy.addresses;
			d.orders = copy.orders;
			d.cartItems = copy.cartItems;
			d.payProviders = copy.payProviders;
			d.systemOpen = copy.systemOpen;
		}
	}

	protected static ShopData.User user() {
		return server.data().user(USER);
	}

	/** Puts a line in the user's cart on the server. */
	protected static ShopData.CartItem inCart(String pId, int amount, String isCheck) {
		ShopData d = server.data();
		synchronized (d) {
			ShopData.CartItem i = new ShopData.CartItem();
			for (ShopData.CartItem x : d.cartItems) {
				i.id = Math.max(i.id, x.id);
			}
			i.id++;
			i.userId = USER;
			i.pId = pId;
			i.pAddType = "1";
			i.amount = amount;
			i.isCheck = isCheck;
			d.cartItems.add(i);
			return i;
		}
	}

	protected static List<ShopData.CartItem> cart() {
		List<ShopData.CartItem> list = new ArrayList<>();
		synchronized (server.data()) {
			for (ShopData.CartItem i : server.data().cartItems) {
				if (USER.equals(i.userId)) {
					list.add(i);
				}
			}
		}
		return list;
	}

	protected static List<ShopData.Order> orders() {
		List<ShopData.Order> list = new ArrayList<>();
		synchronized (server.data()) {
			for (ShopData.Order o : server.data().orders) {
				if (USER.equals(o.userId)) {
					list.add(o);
				}
			}
		}
		return list;
	}

	protected static List<ShopData.Address> addresses() {
		List<ShopData.Address> list = new ArrayList<>();
		synchronized (server.data()) {
			for (ShopData.Address a : server.data().addresses) {
				if (USER.equals(a.userId)) {
					list.add(a);
				}
			}
		}
		return list;
	}

	protected static String text(TextView v) {
		return v.getText().toString();
	}

	/** Waits until a toast with this text has shown. */
	protected static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** Waits for a shown dialog of the app (CommonDialog) whose message holds the text. */
	protected static Dialog waitForDialog(String text) throws InterruptedException {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView title = d == null ? null : d.findViewById(R.id.title);
			return d != null && d.isShowing() && title != null && text(title).contains(text);
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Fetches a page of the stand-in as the web view would. */
	protected static String page(String url) throws Exception {
		HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			c.disconnect();
		}
	}

	/** The links of a page whose href holds the text. */
	protected static List<String> links(String html, String contains) {
		List<String> list = new ArrayList<>();
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		while (m.find()) {
			if (m.group(1).contains(contains)) {
				list.add(m.group(1));
			}
		}
		return list;
	}
}
