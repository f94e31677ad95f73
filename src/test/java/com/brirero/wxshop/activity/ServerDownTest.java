/*
 * Points the app at a port where nothing listens, so the launch's version request fails; the test
 * checks that the failure toast appears and the app still goes on to the user centre.
 */
package com.brirero.wxshop.activity;

import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.activation.UserCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServerDownTest extends ShopTest {

	@BeforeClass
	public static void serverDown() {
		// nothing listens on port 1
		System.setProperty("wxshop.baseUrl", "https://127.0.0.1:1");
	}

	@Test
	public void versionCheckFailureShowsTheToastAndTheAppGoesOn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
		Robolectric.buildActivity(AppInitActivity.class).setup();

		assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("版本信息获取失败", ShadowToast.getTextOfLatestToast());
	}
}
