/*
 * Holds scroll direction strings; the private constructor prevents instances.
 */
package com.brirero.wxshop.activity.sign;

/**
 * 头条列表自动滚动的方向
 */
public final class ScrollBasePosition {
	// 向上滚动
	public static final String UP = "up";

	private ScrollBasePosition() {
	}
}
