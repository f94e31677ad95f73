/*
 * Runnable that SystemMessageCallback posts for an empty later page. It shows the list from its
 * first row without the loading header and sets isScrollTop to stop further page requests.
 */
package com.brirero.wxshop.activity.message;

import android.view.View;

final class SystemScrollToTop implements Runnable{
	private SystemMessageCallback owner;

	SystemScrollToTop(final SystemMessageCallback callback) {
		owner = callback;
	}

	public final void run() {
		owner.activity.mListView.requestFocusFromTouch();
		owner.activity.mListView.setSelection(0);
		owner.activity.mListView.removeHeaderView(owner.activity.LoadingView);
		owner.activity.mListView.setVisibility(View.VISIBLE);
		owner.activity.isScrollTop = true;
	}
}
