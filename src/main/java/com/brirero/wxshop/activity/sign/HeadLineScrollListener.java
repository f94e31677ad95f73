/*
 * Loads the next headline page when the list stops scrolling at its top. On SCROLL_STATE_IDLE with
 * position 0 as the first visible row, it shows the loading view, starts its animation and
 * requests the current page plus one.
 */
package com.brirero.wxshop.activity.sign;

import android.view.View;
import android.widget.AbsListView;

class HeadLineScrollListener implements AbsListView.OnScrollListener {
	HeadLineLoadCallback callback;

	HeadLineScrollListener(HeadLineLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (callback.activity.mListView.getFirstVisiblePosition() == 0) {
				callback.activity.mInnerLayout.setVisibility(View.VISIBLE);
				callback.activity.LoadingView.setVisibility(View.VISIBLE);
				callback.activity.startAnimation();
				// Needs activity.result to hold an earlier response. For example, a loaded page 2
				// leads to a request for page 3.
				callback.activity
						.headLineList(callback.activity.result.getResult()
								.getPage() + 1);
			}
			break;

		default:
			break;
		}

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
