/*
 * Device identifiers. getUdid builds a 15-character code: the prefix "35" followed by the last
 * digit of the length of each of 13 Build fields. getDeviceId returns ANDROID_ID and falls back to
 * that code.
 */
package com.brirero.baselib.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.springframework.util.StringUtils;

/**
 * 设备标识
 */
public final class Shell
{
	private Shell()
	{
	}

	/**
	 * 由Build信息生成的设备号（与RequestSigner中的udid相同）
	 */
	public static String getUdid(Context context)
	{
		// Each term is length % 10, a single digit 0-9; because the expression starts with a
		// string, the digits are appended, not summed. A 6-letter BRAND adds "6" and a 12-letter
		// one adds "2".
		return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);
	}

	/**
	 * ANDROID_ID，取不到时用udid
	 */
	public static String getDeviceId(Context context)
	{
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID uses the Build-based code instead.
		if (StringUtils.isEmpty(androidId))
			return getUdid(context);
		return androidId;
	}
}
