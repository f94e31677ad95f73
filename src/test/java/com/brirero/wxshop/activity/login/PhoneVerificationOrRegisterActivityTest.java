/*
 * Exercises the phone screen in both its modes, login by SMS code and registration. requestSmsCode
 * fills the number and captcha, presses send and returns the code of the given kind. Its result is
 * then typed in and submitted. The register test then logs out and logs in again with the new
 * number, which shows the registered user is the one the session points at. Bad numbers must be
 * refused with a toast before any SMS is counted.
 */
package com.brirero.wxshop.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.app.WxshopApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopData;

import static com.brirero.wxshop.AccountSteps.forgetCaptcha;
import static com.brirero.wxshop.AccountSteps.requestSmsCode;
import static com.brirero.wxshop.AccountSteps.smsCount;
import static com.brirero.wxshop.AccountSteps.waitForCaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PhoneVerificationOrRegisterActivityTest extends ShopTest {

	private final WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Runs before each test, and runs again before the second flow in the register test, so
		// captcha state from one flow does not carry into the next.
		forgetCaptcha();
	}

	@Test
	public void phoneAndSmsCodeLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.phone_verfication_relative).performClick();
		Intent next = nextStarted();
		// The phone entry passes login=0, and the default of -1 makes a missing extra fail this
		// check.
		assertEquals(0, next.getIntExtra("login", -1));
		Activity phone = Robolectric.buildActivity(PhoneVerificationOrRegisterActivity.class, next).setup().get();

		TextView send = phone.findViewById(R.id.send_text_code);
		String code = requestSmsCode(phone, "13800000001", R.id.phone_num, R.id.pocket_code, R.id.send_text_code, "loginCode");
		// After a successful send the button text turns into a countdown ending in the asserted
		// suffix.
		waitFor(() -> send.getText().toString().endsWith("秒后重新获取"));
		ImageView captcha = phone.findViewById(R.id.identify_code_image);
		waitFor(() -> captcha.getDrawable() != null);
		((EditText) phone.findViewById(R.id.text_code)).setText(code);
		phone.findViewById(R.id.login).performClick();

		waitFor(() -> app.getToken() != null);
		assertEquals("10001", server.data().session(app.getToken().getContent()).userId);
		assertTrue(phone.isFinishing());
	}

	@Test
	public void registerWithPhoneThenLogInWithIt() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The title-bar text opens the same activity without the login extra, and the screen then
		// shows the register title.
		login.findViewById(R.id.titleright_text).performClick();
		Intent next = nextStarted();
		Activity register = Robolectric.buildActivity(PhoneVerificationOrRegisterActivity.class, next).setup().get();
		assertEquals("注册", ((TextView) register.findViewById(R.id.login_text)).getText().toString());

		// The number is built like the one in the account manager test, eight digits from nanoTime
		// after a 139 prefix, so each run registers a number unlikely to be taken.
		String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000);
		String code = requestSmsCode(register, mobile, R.id.phone_num, R.id.pocket_code,
				R.id.send_text_code, "registerCode");
		((EditText) register.findViewById(R.id.text_code)).setText(code);
		register.findViewById(R.id.login).performClick();

		waitFor(() -> app.getToken() != null);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		ShopData.User user;
		// Read under the data object's lock, the same lock the message test holds when it writes
		// to the data.
		synchronized (server.data()) {
			user = server.data().userByMobile(mobile);
		}
		assertNotNull(user);
		assertEquals(user.id, server.data().session(app.getToken().getContent()).userId);

		// Clearing the token makes the later wait pass only for the new login's token.
		app.setToken(null);
		forgetCaptcha();
		Intent again = new Intent(app, PhoneVerificationOrRegisterActivity.class).putExtra("login", 0);
		Activity phone = Robolectric.buildActivity(PhoneVerificationOrRegisterActivity.class, again).setup().get();
		code = requestSmsCode(phone, mobile, R.id.phone_num, R.id.pocket_code,
				R.id.send_text_code, "loginCode");
		((EditText) phone.findViewById(R.id.text_code)).setText(code);
		phone.findViewById(R.id.login).performClick();
		waitFor(() -> app.getToken() != null);
		assertEquals(user.id, server.data().session(app.getToken().getContent()).userId);
	}

	@Test
	public void aBadNumberIsRefusedBeforeAnyCodeIsSent() throws Exception {
		Intent intent = new Intent(app, PhoneVerificationOrRegisterActivity.class).putExtra("login", 0);
		Activity phone = Robolectric.buildActivity(PhoneVerificationOrRegisterActivity.class, intent).setup().get();
		int sent = smsCount();
		((EditText) phone.findViewById(R.id.pocket_code)).setText(waitForCaptcha());
		// The bad numbers are a wrong 12 prefix, ten digits, twelve digits and a trailing letter.
		// Each must give the format toast.
		for (String bad : new String[]{"12800000001", "1380000000", "138000000012", "1380000000a"}) {
			((EditText) phone.findViewById(R.id.phone_num)).setText(bad);
			phone.findViewById(R.id.send_text_code).performClick();
			assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
		}
		// The pause lets any stray send arrive, so an unchanged SMS count proves that none went
		// out.
		Thread.sleep(300);
		assertEquals(sent, smsCount());
		assertNull(app.getToken());
	}
}
