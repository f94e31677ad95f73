package com.brirero.wxshop;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brirero.baselib.util.Shell;

import org.robolectric.RuntimeEnvironment;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;

/** What a user does on the captcha + SMS code screens, reading the captcha and the code as a person would. */
public final class AccountSteps extends ShopTest {

	private AccountSteps() {
	}

	/** Forgets the device's captcha, so that the next one read is the one a new screen loads. */
	public static void forgetCaptcha() {
		synchronized (server.data()) {
			server.data().captchas.remove(Shell.getUdid(RuntimeEnvironment.getApplication()));
		}
	}

	/** The device's captcha, once the screen has loaded it (a user reads it off the image). */
	public static String waitForCaptcha() throws InterruptedException {
		String udid = Shell.getUdid(RuntimeEnvironment.getApplication());
		String[] captcha = new String[1];
		waitFor(() -> {
			synchronized (server.data()) {
				return (captcha[0] = server.data().captchas.get(udid)) != null;
			}
		});
		return captcha[0];
	}

	public static int smsCount() {
		synchronized (server.data()) {
			return server.data().smsCodes.size();
		}
	}

	/** Types the number (if the screen asks for it) and the captcha, asks for a code and gives the one the SMS gateway sent. */
	public static String requestSmsCode(Activity screen, String mobile, int phoneId, int captchaId, int sendId, String type)
			throws InterruptedException {
		int sent = smsCount();
		if (phoneId != 0) {
			((EditText) screen.findViewById(phoneId)).setText(mobile);
		}
		((EditText) screen.findViewById(captchaId)).setText(waitForCaptcha());
		((TextView) screen.findViewById(sendId)).performClick();
		waitFor(() -> smsCount() > sent);
		synchronized (server.data()) {
			ShopData.SmsCode sms = server.data().smsCodes.get(server.data().smsCodes.size() - 1);
			assertEquals(mobile, sms.mobile);
			assertEquals(type, sms.verifyType);
			return sms.code;
		}
	}

	/** A user of the test's own, so that tests that change accounts leave the seeded ones alone. */
	public static ShopData.User newUser(String mobile, String password) {
		synchronized (server.data()) {
			ShopData.User u = server.data().newUser(mobile, "测试用户");
			u.password = password;
			return u;
		}
	}
}
