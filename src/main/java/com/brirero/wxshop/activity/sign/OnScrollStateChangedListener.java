/*
 * Single-method callback that AutoScrollListView calls with its current direction once it can
 * scroll no further.
 */
package com.brirero.wxshop.activity.sign;

/**
 * 头条列表自动滚动到头时的回调，type 为滚动方向（ScrollBasePosition）
 */
public interface OnScrollStateChangedListener {
	void onScrollStateChanged(String type);
}
