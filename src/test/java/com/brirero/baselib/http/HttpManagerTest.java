/*
 * Robolectric tests of HttpManager and CommonUtils against the test server that ShopTest provides.
 * They cover the offline settings prompt, query string joining, a decoded success, and failures
 * from a binary body, a missing path, and refreshGet receiving an object. The send helper builds a
 * LoginActivity, issues the request with a Result callback, and waits until that callback has
 * recorded an outcome.
 */
package com.brirero.baselib.http;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.h;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.ShopTest;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.bean.UpgradeResultBean;
import com.brirero.wxshop.net.HttpParameterMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpManagerTest extends ShopTest {

	/** What a request's callback got. */
	static final class Result implements HttpCallback {
		/**
		 * Both fields stay at their defaults, null and false, until a callback runs; send waits
		 * for one of them to change.
		 */
		Object success;
		boolean failed;

		@Override
		public void onSuccess(Object result) {
			success = result;
		}

		@Override
		public void onFailed(h.b error) {
			failed = true;
		}
	}

	@Test
	public void offlineShowsTheSettingsPromptWhoseButtonOpensTheSystemSettings() throws Exception {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null active network makes the device look offline to code that checks connectivity.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Clearing the list first means nextStarted() returns the activity started by the prompt's
		// button, not one started during setup.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		// Obtaining the manager is enough to trigger the prompt; the test then waits until a
		// dialog is showing.
		HttpManager.getInstance(activity);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.positive).performClick();

		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void queryIsJoinedWithoutEncoding() {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("source", "ANDROID");
		// The value is already percent-encoded, and the expected output shows it passed through as
		// is, not encoded again into a%252Bb.
		params.put("signature", "a%2Bb");
		assertEquals("source=ANDROID&signature=a%2Bb", CommonUtils.buildQueryString(params));
	}

	@Test
	public void aDecodedResponseReachesOnSuccess() throws Exception {
		// The code set on the test server is expected to come back as the String "1" from
		// getVersion after decoding into UpgradeResultBean.
		server.data().version.code = 1;
		Result result = send(server.baseUrl() + "/wxshop/version?", false);
		assertEquals("1", ((UpgradeResultBean) result.success).getResult().getVersion());
	}

	/**
	 * send returns only after success or failed has been set, so a null success here means
	 * onFailed ran.
	 */
	@Test
	public void garbledOrFailedResponsesReachOnFailed() throws Exception {
		// a binary body, and a path the server does not have
		assertNull(send(server.baseUrl() + "/wxshop/apk/wxshop-1.apk?", false).success);
		assertNull(send(server.baseUrl() + "/wxshop/nothing?", false).success);
	}

	@Test
	public void refreshGetWantsAListAndRejectsAnObject() throws Exception {
		// The version endpoint answers with a single object, so refreshGet is expected to end in
		// onFailed rather than deliver a bean.
		assertNull(send(server.baseUrl() + "/wxshop/version?", true).success);
	}

	/**
	 * Uses a fresh LoginActivity as context each call and routes through refreshGet when list is
	 * true, otherwise through get.
	 */
	private static Result send(String url, boolean list) throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Result result = new Result();
		HttpRequest request = new HttpRequest(url, new HttpParameterMap(activity), true, result);
		if (list) {
			HttpManager.getInstance(activity).refreshGet(request, UpgradeResultBean.class);
		} else {
			HttpManager.getInstance(activity).get(request, UpgradeResultBean.class);
		}
		// Returns only after one of the two callbacks has changed the Result.
		waitFor(() -> result.failed || result.success != null);
		return result;
	}
}
