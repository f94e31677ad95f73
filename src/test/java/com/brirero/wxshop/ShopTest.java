package com.brirero.wxshop;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop stand-in once and points the app at it before the app is created.
 * Conscrypt is off: the stand-in's JDK TLS server shares this JVM and fails under it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ShopTest {

	protected static ShopServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			ShopServer.installTrustStore();
			server = ShopServer.start();
		}
		System.setProperty("wxshop.baseUrl", server.baseUrl());
		System.setProperty("wxshop.payUrl", server.payUrl());
	}

	/** Lets the answers to requests a test left running arrive within it, not in the next test's set-up. */
	@After
	public void finishRequests() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		do {
			Thread.sleep(150);
		} while (server.busy() && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the app starts, once it has started one. */
	protected static Intent nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Runs the main looper until the condition holds (requests run on worker threads). */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// advances the app's clock too, so delayed messages come due
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}
}
