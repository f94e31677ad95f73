package com.brirero.wxshop.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.common.PermissionActivity;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppInitActivityTest extends ShopTest {

	private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE"};

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		server.data().version.code = 1;
		server.data().version.enforce = "1";
	}

	/** The seed's version again, for the tests that follow. */
	@After
	public void restoreVersion() {
		server.data().version.code = 1;
		server.data().version.enforce = "1";
	}

	@Test
	public void launchWithNoNewerVersionGoesToUserCenterThenLoginForNewUser() throws Exception {
		// Granted up front so the launch goes straight to the version check instead of starting
		// PermissionActivity.
		shadowOf(app).grantPermissions(STORAGE);
		long checks = versionChecks();
		AppInitActivity splash = Robolectric.buildActivity(AppInitActivity.class).setup().get();
		ImageView logo = splash.findViewById(R.id.iv_logo);
		Drawable firstFrame = logo.getDrawable();
		assertNotNull(firstFrame);

		Intent next = nextStarted();
		assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
		// Exactly one version request came from this launch, measured against the count taken
		// before it.
		assertEquals(checks + 1, versionChecks());
		assertNotSame(firstFrame, logo.getDrawable());

		// This test sets no token, and the user centre then starts the login screen.
		Robolectric.buildActivity(UserCenterActivity.class, next).setup();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void userCenterWithTokenShowsTheUser() throws Exception {
		((WxshopApp) app).setToken(new Token(server.openSession("xiaomai"), new Date()));
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

		TextView name = center.findViewById(R.id.pc_personnal_center_tv_user_name);
		waitFor(() -> name.getText().toString().contains("小麦"));
		// With a token the centre stays put: no further screen, such as login, has been started.
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
	}

	@Test
	public void optionalUpgradeCancelGoesOn() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		server.data().version.code = 2;
		Robolectric.buildActivity(AppInitActivity.class).setup();

		Dialog dialog = upgradeDialog();
		// With enforce "1" the negative button reads 取消, and pressing it lets the launch carry on
		// to the user centre.
		assertEquals("取消", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
		dialog.findViewById(R.id.negative).performClick();
		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void enforcedUpgradeDownloadsThePackageAndAsksToInstallIt() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		server.data().version.code = 2;
		// Unlike the optional case, enforce "0" makes the negative button read 退出, and the
		// positive button starts the download.
		server.data().version.enforce = "0";
		AppInitActivity activity = Robolectric.buildActivity(AppInitActivity.class).setup().get();

		Dialog dialog = upgradeDialog();
		assertEquals("退出", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
		dialog.findViewById(R.id.positive).performClick();
		assertTrue(activity.mProgressDialog.isShowing());

		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The delta makes this a comparison of doubles: the file may differ from the server's
		// apkSize by up to 4096 bytes, so 1,000,000 against 1,003,000 passes.
		assertEquals(apk.length(), server.data().version.apkSize, 4096);
		waitFor(() -> activity.mProgressDialog.getProgress() == 100);
	}

	@Test
	public void withoutStoragePermissionAsksForItAndChecksAgainWhenGranted() throws Exception {
		long checks = versionChecks();
		AppInitActivity activity = Robolectric.buildActivity(AppInitActivity.class).setup().get();
		Intent ask = nextStarted();
		assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
		// The permission screen is started for a result with request code 100, and no version
		// request has been made yet.
		assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals(checks, versionChecks());

		PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
		String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
		assertEquals(STORAGE.length, asked.length);
		// Takes the intent for the system's permission prompt off the queue, so the next
		// nextStarted call returns the user centre instead.
		shadowOf(app).getNextStartedActivity(); // the system's permission prompt
		shadowOf(app).grantPermissions(asked);
		// An all-zero results array means every permission was granted, since
		// PackageManager.PERMISSION_GRANTED is 0.
		permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
				asked, new int[asked.length]);
		assertTrue(permission.isFinishing());
		// The permission screen finishes with result code 102, which the test then hands to the
		// launch screen as the system would.
		assertEquals(102, shadowOf(permission).getResultCode());

		shadowOf(activity).receiveResult(ask, 102, null);
		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(checks + 1, versionChecks());
	}

	@Test
	public void refusedPermissionOffersOnlyExit() throws Exception {
		AppInitActivity activity = Robolectric.buildActivity(AppInitActivity.class).setup().get();
		Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
		PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
		String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
		int[] refused = new int[asked.length];
		// -1 is PackageManager.PERMISSION_DENIED, so every requested permission comes back
		// refused.
		java.util.Arrays.fill(refused, -1);
		permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
				asked, refused);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("退出", ((TextView) dialog.findViewById(R.id.positive)).getText().toString());
		// The permission screen stays open behind the dialog, whose positive button reads 退出.
		assertFalse(permission.isFinishing());
	}

	private static long versionChecks() {
		// Counts every version request the server has logged over the whole run, so callers
		// compare counts before and after instead of absolute values.
		return server.requests().stream().filter(r -> r.path.equals("/wxshop/version")).count();
	}

	private static Dialog upgradeDialog() throws InterruptedException {
		// Waits until the latest dialog exists and is showing, because the version answer arrives
		// from a worker thread and the dialog follows it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}
}
