/*
 * Scrolls itself by posting mScroller, which moves 40 px every 50 ms and reposts itself until
 * canScrollList reports the edge. startAutoScroll removes any pending run before posting, so
 * repeated calls keep a single loop.
 */
package com.brirero.wxshop.activity.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 头条列表：可按 ScrollBasePosition 给出的方向自动滚动的 ListView。滚动到头时停止并通知
 * OnScrollStateChangedListener。
 */
public class AutoScrollListView extends ListView {
	// 每次滚动的距离（像素）和间隔（毫秒）
	private static final int STEP = 40;
	private static final int INTERVAL = 50;

	private OnScrollStateChangedListener mListener;
	private String mType;
	private final Runnable mScroller = new Runnable() {
		@Override
		public void run() {
			// Any type other than UP, including null, scrolls down; calling equals on UP means a
			// null mType needs no check.
			int direction = ScrollBasePosition.UP.equals(mType) ? -1 : 1;
			if (canScrollList(direction)) {
				smoothScrollBy(direction * STEP, INTERVAL);
				postDelayed(this, INTERVAL);
			} else {
				// 到头：先结束还在进行的滚动，再通知
				smoothScrollBy(0, 0);
				if (mListener != null) {
					mListener.onScrollStateChanged(mType);
				}
			}
		}
	};

	public AutoScrollListView(Context context) {
		super(context);
	}

	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		mListener = listener;
	}

	/**
	 * 开始自动滚动，type 为 ScrollBasePosition 中的方向
	 */
	public void startAutoScroll(String type) {
		mType = type;
		removeCallbacks(mScroller);
		post(mScroller);
	}

	public void stopAutoScroll() {
		removeCallbacks(mScroller);
	}
}
