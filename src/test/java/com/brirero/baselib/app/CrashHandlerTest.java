/*
 * Checks that the installed default uncaught exception handler is a CrashHandler. It then hands
 * that handler an exception and expects crash.log in the app's files directory to contain the
 * message and the exception class, and the process to be marked as killed.
 */
package com.brirero.baselib.app;

import android.os.Process;

import com.brirero.wxshop.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends ShopTest {

	@Test
	public void aCrashIsWrittenToTheCrashLogAndEndsTheProcess() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);

		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom at checkout"));

		File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log");
		// Polls with waitFor until both the log file exists and the shadow process records the
		// kill, instead of asserting immediately.
		waitFor(() -> log.exists() && ShadowProcess.wasKilled(Process.myPid()));
		String report = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(report.contains("信息: boom at checkout"));
		assertTrue(report.contains("java.lang.IllegalStateException"));
	}
}
