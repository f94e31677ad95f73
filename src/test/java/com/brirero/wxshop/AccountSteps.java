package com.brirero.wxshop;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brirero.baselib.util.Shell;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.List;

import shopserver.ShopData;

import static com.brirero.wxshop.ShopTest.server;
import static com.brirero.wxshop.ShopTest.waitFor;
import static org.junit.Assert.assertEquals;

/** What a user does on the captcha + SMS code screens, reading the captcha and the code as a person would. */
public final class AccountSteps {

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

	/** The user, signed in, on the user centre once it has loaded and kept the user's info. */
	public static UserCenterActivity userCenter(ShopData.User user) throws InterruptedException {
		WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();
		app.setToken(new Token(server.openSession(user.loginName), new Date()));
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		waitFor(() -> {
			UserCenterResult r = app.loadUserInfo(center);
			return r != null && user.id.equals(r.getId());
		});
		return center;
	}

	/** WeChat's side: the user allows the last auth request, and WeChat starts the app's entry screen with the answer. */
	public static ActivityController<WXEntryActivity> weChatAnswers(String openId, String nickname) {
		List<?> sent = WXAPIFactory.sentRequests();
		SendAuth.Req req = (SendAuth.Req) sent.get(sent.size() - 1);
		String code;
		synchronized (server.data()) {
			code = server.data().issueWxCode(openId, nickname);
		}
		Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
				.putExtra(WXAPIFactory.EXTRA_AUTH_CODE, code)
				.putExtra(WXAPIFactory.EXTRA_AUTH_STATE, req.state);
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}
}
