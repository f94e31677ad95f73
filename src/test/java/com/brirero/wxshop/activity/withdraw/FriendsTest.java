package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Date;

import shopserver.OrderSeed;
import shopserver.ShopData;

import static org.junit.Assert.assertEquals;

public class FriendsTest extends ShopTest {

	private static ShopData.Order order(String status, LocalDate day, double price) {
		ShopData.Order o = new ShopData.Order();
		o.id = 9900 + server.data().orders.size();
		o.orderCode = "FT" + o.id;
		o.userId = "10002";
		o.status = status;
		o.needPayPrice = price;
		o.createTime = day + " 10:00:00";
		return o;
	}

	@After
	public void dropOrders() throws IOException {
		OrderSeed.restore(server);
	}

	@Test
	public void myFansAndOneFansSalesOfTheWeekAndMonth() throws Exception {
		LocalDate today = LocalDate.now();
		// 只算本测试的订单
		server.data().orders.removeIf(o -> "10002".equals(o.userId));
		server.data().orders.add(order("1", today, 88));
		server.data().orders.add(order("-2", today, 59.9));
		server.data().orders.add(order("3", today.minusDays(40), 128));

		((WxshopApp) RuntimeEnvironment.getApplication()).setToken(new Token(server.openSession("xiaomai"), new Date()));
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		TextView count = center.findViewById(R.id.ac_new_user_center_tv_friends_amount_text);
		waitFor(() -> count.getText().length() > 0);
		center.findViewById(R.id.ac_new_user_center_tv_friends_amount).performClick();
		Intent next;
		do {
			next = nextStarted();
		} while (!FriendsActivity.class.getName().equals(next.getComponent().getClassName()));
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, next).setup().get();
		waitFor(() -> friends.mListView.getAdapter() != null);

		assertEquals("粉丝总数：2", ((TextView) friends.findViewById(R.id.friends_activity_totalAmount)).getText().toString());
		ListAdapter fans = friends.mListView.getAdapter();
		assertEquals(2, fans.getCount());
		TextView name = fans.getView(0, null, friends.mListView).findViewById(R.id.fragment_friend_item_name);
		assertEquals("大麦", name.getText().toString());

		friends.mListView.performItemClick(null, 0, 0);
		FriendsDetailActivity detail = Robolectric.buildActivity(FriendsDetailActivity.class, nextStarted()).setup().get();
		waitFor(() -> detail.mWeekTotalPrice.getText().length() > 0);
		assertEquals("会员ID：10002", ((TextView) detail.findViewById(R.id.friends_id)).getText().toString());
		assertEquals("¥88.00", detail.mWeekTotalPrice.getText().toString());
		assertEquals("¥88.00", detail.mMonthTotalPrice.getText().toString());
		assertEquals("0", detail.mWeekFansAmount.getText().toString());
	}
}
