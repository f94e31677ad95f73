package com.brirero.wxshop.utils;

/**
 * 输入校验用的正则表达式（用于 String.matches）
 */
public final class RegexPatterns {
	// 手机号：1 开头，第二位 3-9，共 11 位
	public static final String MOBILE_REGEX = "1[3-9]\\d{9}";
	// 登录/注册的手机号，同 MOBILE_REGEX
	public static final String phonePattern = MOBILE_REGEX;
	// 收货人电话：手机号或固定电话（区号 3-4 位，可带 "-"，号码 7-8 位）
	public static final String PHONE = "1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}";

	private RegexPatterns() {
	}
}
