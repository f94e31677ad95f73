/*
 * Loads the next page of system messages when the list comes to rest at its top. It shows the
 * loading view and animation first, and it records the list's scroll offsets on every idle stop.
 */
package com.brirero.wxshop.activity.message;

import android.view.View;
import android.widget.AbsListView;

class SystemMessageScrollListener implements AbsListView.OnScrollListener {
	final SystemMessageCallback callback;

	SystemMessageScrollListener(SystemMessageCallback callback) {
		this.callback = callback;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			if (callback.activity.mListView.getFirstVisiblePosition() == 0
					&& !callback.activity.isScrollTop) {
				callback.activity.mInnerLayout.setVisibility(View.VISIBLE);
				callback.activity.LoadingView.setVisibility(View.VISIBLE);
				callback.activity.startAnimation();
				// Requests the page after sresult's, so page 1 leads to page 2; sresult must
				// already hold a reply, and a true isScrollTop stops further loads.
				callback.activity
						.getSystemMessageList(callback.activity.sresult
								.getResult().getPage() + 1);
			}
			callback.activity.scrolledX = callback.activity.mListView.getScrollX();
			callback.activity.scrolledY = callback.activity.mListView.getScrollY();
			break;
		}
	}
}
