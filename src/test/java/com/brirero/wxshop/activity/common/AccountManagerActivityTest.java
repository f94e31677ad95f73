/*
 * Checks that every account registered under one mobile number is listed on the account manager
 * screen, and that choosing another account moves the whole app onto it. The test creates a member
 * and a staff user with the same number and opens the manager from the member's user centre. It
 * waits for both rows, picks the staff row and commits. It then checks that the server session,
 * the old token, the push alias and the stored uid all follow the staff account.
 */
package com.brirero.wxshop.activity.common;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopData;

import static com.brirero.wxshop.AccountSteps.newUser;
import static com.brirero.wxshop.AccountSteps.userCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AccountManagerActivityTest extends ShopTest {

	private final WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();

	@Test
	public void listTheAccountsOfTheNumberAndSwitchToAnother() throws Exception {
		// The eight digits are nanoTime modulo 100000000, zero padded, so a remainder of 4321
		// gives 13600004321. This makes it unlikely that a rerun meets users left by an earlier
		// run on the same number.
		String mobile = "136" + String.format("%08d", System.nanoTime() % 100000000);
		ShopData.User member = newUser(mobile, null);
		ShopData.User staff = newUser(mobile, null);
		// Setting the OA fields gives the second account a nickname to show, while the plain
		// member's row keeps its nickname hidden.
		staff.oaUser = "1";
		staff.oauserName = "OA" + staff.id;
		userCenter(member).findViewById(R.id.ac_new_user_center_rl_account_manager).performClick();
		String oldToken = app.getToken().getContent();
		AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class, nextStarted()).setup().get();

		LinearLayout list = accounts.findViewById(R.id.account_list);
		waitFor(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals(member.id, ((TextView) first.findViewById(R.id.account_phone)).getText().toString());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.account_nickname).getVisibility());
		assertEquals(staff.oauserName, ((TextView) second.findViewById(R.id.account_nickname)).getText().toString());

		second.findViewById(R.id.account_select_box).performClick();
		accounts.findViewById(R.id.commit).performClick();

		// The commit is asynchronous, so the screen finishing is the signal that the switch is
		// done.
		waitFor(accounts::isFinishing);
		assertEquals(staff.id, server.data().session(app.getToken().getContent()).userId);
		assertNull(server.data().session(oldToken));
		waitFor(() -> staff.id.equals(PushAgent.getInstance(app).getAlias("ZHIMAIYOUPIN")));
		assertEquals(staff.id, PreferenceManager.getDefaultSharedPreferences(app).getString("uid", ""));
	}
}
