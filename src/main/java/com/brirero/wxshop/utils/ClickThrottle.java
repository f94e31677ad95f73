/*
 * Lets a click through only when more than 1000 ms have passed since the last allowed click,
 * shared by all callers; clicks at 0, 500 and 1200 ms give true, false, true.
 */
package com.brirero.wxshop.utils;

public final class ClickThrottle {
	private static long lastClickTime = 0;
	private static int intervalMillis = 1000;

	public static boolean allowClick() {
		boolean allow;
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime > intervalMillis) {
			lastClickTime = currentTime;
			allow = true;
		} else {
			allow = false;
		}
		return allow;
	}
}
