/*
 * List that lets a row be swiped left to reveal a button at its right edge. Each row is expected
 * to be a ViewGroup whose first child is the content, with LinearLayout params, and whose optional
 * second child is the button. The button's layout width sets how far the content slides. Touch
 * down picks the row under the finger, moves record direction and distance, and release sets the
 * content's left margin to open or close the row. The last touched row is kept for turnToNormal.
 */
package com.brirero.baselib.view.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 监听XListView ListView的Item滑动事件
 */

public class TouchableListView extends ListView {
	private ViewGroup mPointChild;

	private LinearLayout.LayoutParams mLayoutParams;

	private int mXDown;

	private int mYDown;

	private int mDeleteBtnWidth;

	/**
	 * Horizontal travel for the gesture, kept positive; for leftward swipes it is capped at the
	 * button width.
	 */
	private int mSrollength;

	private int mScreenWidth;

	/**
	 * -1 for a left swipe, 1 for a right swipe, 0 for no horizontal swipe or a mostly vertical
	 * drag.
	 */
	private int mDirection;

	public TouchableListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			performActionDown(ev);
			break;
		case MotionEvent.ACTION_UP:
			performActionUp();
			break;
		case MotionEvent.ACTION_MOVE:
			return performActionMove(ev);
		// A cancel is handled as a final move followed by a release, so the row still settles open
		// or closed.
		case MotionEvent.ACTION_CANCEL:
			performActionMove(ev);
			performActionUp();
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void performActionDown(MotionEvent ev) {
		mSrollength = 0;
		mDirection = 0;
		mXDown = (int) ev.getX();
		mYDown = (int) ev.getY();
		// Converts the touch position into an index among the currently attached child views.
		mPointChild = (ViewGroup) getChildAt(
				pointToPosition(mXDown, mYDown) - getFirstVisiblePosition());
		if (null != mPointChild) {
			if (mPointChild.getChildAt(1) != null) {
				mDeleteBtnWidth = mPointChild.getChildAt(1).getLayoutParams().width;
			} else {
				mDeleteBtnWidth = 0;
			}
			mLayoutParams = (LinearLayout.LayoutParams) mPointChild.getChildAt(0).getLayoutParams();
			// Widening the content to the full screen width pushes the button past the right edge
			// until the margin changes.
			mLayoutParams.width = mScreenWidth;
		}
	}

	private boolean performActionMove(MotionEvent ev) {
		if (null != mPointChild) {
			int scrollDistance = (int) ev.getX();
			ev.getY();
			// Vertical travel beyond the button width in either direction counts as a scroll and
			// clears the swipe direction.
			if ((ev.getY() - mYDown > mDeleteBtnWidth)
					|| (ev.getY() - mYDown < -mDeleteBtnWidth)) {
				mDirection = 0;
			} else if (scrollDistance < mXDown) {
				mDirection = -1;
				mSrollength = scrollDistance - mXDown;
				// Example: with a 150 px button, a 200 px move left gives -200, which is capped to
				// -150 and stored as 150.
				mSrollength = -mSrollength < mDeleteBtnWidth ? mSrollength : -mDeleteBtnWidth;
				mSrollength = -mSrollength;
			} else if (scrollDistance > mXDown) {
				mDirection = 1;
				mSrollength = scrollDistance - mXDown;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void performActionUp() {
		if (null != mPointChild) {
			if (mDirection == -1) {
				// Opening needs at least a third of the button width, 50 px for a 150 px button;
				// anything shorter springs the row closed.
				if (mSrollength >= mDeleteBtnWidth / 3) {
					mLayoutParams.leftMargin = -mDeleteBtnWidth;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				} else {
					mLayoutParams.leftMargin = 0;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				}
			} else if (mDirection == 1 && mLayoutParams.leftMargin != 0) {
				if (mSrollength >= mDeleteBtnWidth / 3) {
					mLayoutParams.leftMargin = 0;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				} else {
					mLayoutParams.leftMargin = -mDeleteBtnWidth;
					mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
				}
			}
		}
	}

	/**
	 * 当拉出删除键的时候，其他的要复原
	 */
	public void turnToNormal() {
		// Closes the most recently touched row by resetting its margin.
		mLayoutParams.leftMargin = 0;
		mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
	}
}
