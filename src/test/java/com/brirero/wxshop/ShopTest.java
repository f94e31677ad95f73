package com.brirero.wxshop;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimerTask;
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

	/**
	 * Lets the answers to requests a test left running arrive within it, not in the next test's set-up,
	 * and stops the app's timers (the code countdowns tick on for a minute in real time).
	 */
	@After
	public void finishRequests() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals("java.util.TimerThread")) {
				Object queue = field(t, "queue");
				synchronized (queue) {
					for (Object task : (Object[]) field(queue, "queue")) {
						if (task != null && task.getClass().getName().startsWith("com.brirero.")) {
							((TimerTask) task).cancel();
						}
					}
				}
			}
		}
		long end = System.currentTimeMillis() + 5000;
		do {
			Thread.sleep(150);
		} while (server.busy() && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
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
