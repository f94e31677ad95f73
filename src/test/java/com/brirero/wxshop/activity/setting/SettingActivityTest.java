/*
 * Exercises the settings screen, opened from the user centre's gear, against the test server. It
 * covers the masked bound phone, the WeChat state, the version, binding WeChat, logging out,
 * changing the password by SMS code, binding a number, refusing one already bound, and unbinding.
 * Most tests make a new user with AccountSteps.newUser under a number from newMobile, then open
 * the user centre as that user. Each outcome is checked on screen, through toasts and field texts,
 * and again in server.data() or the app's token and cached user info. forgetCaptcha runs before
 * each test.
 */
package com.brirero.wxshop.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirero.wxshop.AccountSteps;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopData;

import static com.brirero.wxshop.AccountSteps.forgetCaptcha;
import static com.brirero.wxshop.AccountSteps.newUser;
import static com.brirero.wxshop.AccountSteps.requestSmsCode;
import static com.brirero.wxshop.AccountSteps.userCenter;
import static com.brirero.wxshop.AccountSteps.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends ShopTest {

	private final WxshopApp app = (WxshopApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		forgetCaptcha();
	}

	private static String newMobile() {
		// The number is "137" plus the nanosecond clock modulo 10^8, padded to 8 digits, for 11
		// digits. For example 5000123456789 gives "13723456789". The value changes between calls,
		// so tests don't reuse a number on the shared server data.
		return "137" + String.format("%08d", System.nanoTime() % 100000000);
	}

	/** From the user centre's gear to the settings screen. */
	private static SettingActivity settings(UserCenterActivity center) throws InterruptedException {
		// The gear click starts SettingActivity, and the intent returned by nextStarted() is what
		// gets built.
		center.findViewById(R.id.ac_new_user_center_iv_setting).performClick();
		return Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowTheBoundPhoneTheWeChatStateAndTheVersion() throws Exception {
		String mobile = newMobile();
		ShopData.User user = newUser(mobile, null);
		// The server data is written under its own lock, as everywhere in these tests.
		synchronized (server.data()) {
			server.data().linkWx("wx-" + user.id, user);
		}
		SettingActivity settings = settings(userCenter(user));

		// The middle four digits are masked, so 13712345678 shows as 137****5678.
		assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(settings, R.id.binding_phone_num));
		// Once WeChat is linked, the nickname shows and the arrow turns invisible, whereas an
		// unlinked user sees 未绑定 and a visible arrow.
		assertEquals("测试用户", text(settings, R.id.binding_wexin));
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.binding_wx_arrow).getVisibility());
		assertEquals("版本号：1.0", text(settings, R.id.version_name));
	}

	@Test
	public void bindWeChatFromSettings() throws Exception {
		ShopData.User user = newUser(newMobile(), null);
		SettingActivity settings = settings(userCenter(user));
		assertEquals("未绑定", text(settings, R.id.binding_wexin));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.binding_wx_arrow).getVisibility());

		// The tap asks first; the positive button starts the bind. weChatAnswers then supplies the
		// id "wx-" + user.id, which the server check below expects to be linked to this user.
		settings.findViewById(R.id.binding_wexin_layout).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positive)).performClick();
		weChatAnswers("wx-" + user.id, "微信昵称");

		waitFor(settings::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		synchronized (server.data()) {
			assertEquals(user.id, server.data().userByWx("wx-" + user.id).id);
		}
	}

	@Test
	public void logOutFromSettings() throws Exception {
		ShopData.User user = newUser(newMobile(), null);
		UserCenterActivity center = userCenter(user);
		// The token is read before logging out, because afterwards getToken() is null and the
		// session could no longer be looked up.
		String token = app.getToken().getContent();
		SettingActivity settings = settings(center);

		settings.findViewById(R.id.exit_btn).performClick();
		TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.title);
		assertEquals("确认退出登录？", confirm.getText().toString());
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positive)).performClick();

		waitFor(settings::isFinishing);
		assertNull(app.getToken());
		// Logging out clears both the app token and the server session.
		assertNull(server.data().session(token));
		// 回到个人中心：没有token，去登录
		Robolectric.buildActivity(UserCenterActivity.class).setup();
		// With no token, a fresh user centre starts the log-in screen.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void changePasswordWithSmsCodeThenOnlyTheNewOneLogsIn() throws Exception {
		String mobile = newMobile();
		ShopData.User user = newUser(mobile, "old123456");
		SettingActivity settings = settings(userCenter(user));
		settings.findViewById(R.id.binding_chang_password_layout).performClick();
		Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, nextStarted()).setup().get();
		// The prompt shows the number's last four digits, from substring(7).
		assertEquals("输入手机尾号为" + mobile.substring(7) + "接收的短信验证码", text(change, R.id.change_password_phone_num));

		// Passes 0 where bindAPhoneNumber passes its phone field's id.
		String code = requestSmsCode(change, mobile, 0, R.id.change_password_verify_code,
				R.id.change_password_get_code, "modifyPwdCode");
		((EditText) change.findViewById(R.id.change_password_code)).setText(code);
		((EditText) change.findViewById(R.id.change_password_new_password)).setText("new654321");
		((EditText) change.findViewById(R.id.change_password_affirm_password)).setText("new654321");
		change.findViewById(R.id.change_password_submit).performClick();
		waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// The token is cleared so that logIn's wait can only end on a token from this log-in.
		app.setToken(null);
		// The old password now fails with a message, and the new one logs in to a session
		// belonging to the same user.
		assertEquals("账号或密码错误", logIn(mobile, "old123456"));
		assertEquals(null, logIn(mobile, "new654321"));
		assertEquals(user.id, server.data().session(app.getToken().getContent()).userId);
	}

	/** Logs in on the log-in screen; null once it has, else the message shown. */
	private String logIn(String account, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The toast is reset so that an earlier one, such as 修改成功, cannot end the wait below.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_account_edit)).setText(account);
		((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> app.getToken() != null || ShadowToast.getTextOfLatestToast() != null);
		// A token means the log-in succeeded; otherwise the latest toast is the refusal.
		return app.getToken() != null ? null : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bindAPhoneNumber() throws Exception {
		// An empty mobile is what makes the screens report the phone as unbound.
		ShopData.User user = newUser("", null);
		SettingActivity settings = settings(userCenter(user));
		assertEquals("未绑定", text(settings, R.id.binding_phone_num));
		settings.findViewById(R.id.binding_phone_layout).performClick();
		Activity binding = Robolectric.buildActivity(BindingPhoneActivity.class, nextStarted()).setup().get();
		assertEquals("当前手机未绑定手机号码", text(binding, R.id.binding_phone_state));
		binding.findViewById(R.id.binding_phone_binding).performClick();
		Activity bind = Robolectric.buildActivity(BindingPhoneNumActivity.class, nextStarted()).setup().get();

		String mobile = newMobile();
		String code = requestSmsCode(bind, mobile, R.id.binding_phone_num, R.id.binding_phone_verify_code,
				R.id.binding_phone_get_code, "bindCode");
		((EditText) bind.findViewById(R.id.binding_phone_binding_code)).setText(code);
		bind.findViewById(R.id.binding_phone_binding_binding).performClick();

		waitFor(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The User object from newUser is updated in place, and so is the app's cached user info.
		assertEquals(mobile, user.mobile);
		assertEquals(mobile, app.loadUserInfo(bind).getMobile());
	}

	@Test
	public void aNumberBoundAlreadyGets314AndTheDialogClearsTheInput() throws Exception {
		// No user is set up here. Going by the expected dialog, 13800000001 is a number the server
		// already holds as bound.
		Activity bind = Robolectric.buildActivity(BindingPhoneNumActivity.class).setup().get();
		EditText phone = bind.findViewById(R.id.binding_phone_num);
		phone.setText("13800000001");
		((EditText) bind.findViewById(R.id.binding_phone_verify_code)).setText(AccountSteps.waitForCaptcha());
		// The SMS count is taken before the click, so an equal count afterwards shows that no code
		// was sent for a bound number.
		int sent = AccountSteps.smsCount();
		bind.findViewById(R.id.binding_phone_get_code).performClick();

		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
		assertEquals("当前手机号已被绑定", title.getText().toString().trim());
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positive)).performClick();
		// The dialog's positive button empties the phone field.
		assertEquals("", phone.getText().toString());
		assertEquals(sent, AccountSteps.smsCount());
	}

	@Test
	public void unbindThePhoneNumber() throws Exception {
		String mobile = newMobile();
		ShopData.User user = newUser(mobile, null);
		SettingActivity settings = settings(userCenter(user));
		settings.findViewById(R.id.binding_phone_layout).performClick();
		Activity binding = Robolectric.buildActivity(BindingPhoneActivity.class, nextStarted()).setup().get();
		assertEquals("当前手机已绑定手机号码", text(binding, R.id.binding_phone_state));
		assertEquals(mobile, text(binding, R.id.binding_phone_phone));
		binding.findViewById(R.id.binding_phone_binding).performClick();
		Activity release = Robolectric.buildActivity(ReleaseBindingActivity.class, nextStarted()).setup().get();

		String code = requestSmsCode(release, mobile, 0, R.id.release_binding_verify_code,
				R.id.release_binding_get_code, "unBindCode");
		((EditText) release.findViewById(R.id.release_binding_code)).setText(code);
		release.findViewById(R.id.release_binding_submit).performClick();

		waitFor(release::isFinishing);
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		// Unbinding leaves the user's mobile empty and sets the cached isMobile to 0.
		assertEquals("", user.mobile);
		assertEquals(0, app.loadUserInfo(release).getIsMobile());
	}
}
