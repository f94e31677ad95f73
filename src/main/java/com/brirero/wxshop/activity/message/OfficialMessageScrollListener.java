/*
 * Loads the next page of official messages when the list comes to rest at its top. It shows the
 * loading view and animation first, and it records the list's scroll offsets on every idle stop.
 */
package com.brirero.wxshop.activity.message;

import android.view.View;
import android.widget.AbsListView;

class OfficialMessageScrollListener implements AbsListView.OnScrollListener {
	final OfficialMessageCallback callback;

	OfficialMessageScrollListener(OfficialMessageCallback callback) {
		this.callback = callback;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// Loads only at position 0 and only while isScrollTop is false.
			if (callback.activity.mListView.getFirstVisiblePosition() == 0
					&& !callback.activity.isScrollTop) {
				callback.activity.mInnerLayout.setVisibility(View.VISIBLE);
				callback.activity.LoadingView.setVisibility(View.VISIBLE);
				callback.activity.startAnimation();
				// The next page is the last reply's page plus one, so page 2 requests page 3;
				// activity.result must already hold a reply.
				callback.activity
						.getOfficialMessageList(callback.activity.result
								.getResult().getPage() + 1);
			}
			callback.activity.scrolledX = callback.activity.mListView
					.getScrollX();
			callback.activity.scrolledY = callback.activity.mListView
					.getScrollY();
			break;
		}
	}
}
