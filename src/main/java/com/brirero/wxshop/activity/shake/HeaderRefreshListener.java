/*
 * Connects the list header's pull-to-refresh to the activity's award-list request, reaching the
 * activity through the callback's task.
 */
package com.brirero.wxshop.activity.shake;

import com.brirero.baselib.view.listview.OnRefreshListener;

final class HeaderRefreshListener implements OnRefreshListener{

	private WinAwardListCallback callback;
	
	HeaderRefreshListener(WinAwardListCallback callback) {
		this.callback = callback;
	}

	
	/**
	 * Requesting page 1 makes WinAwardListCallback clear the held items before adding the reply,
	 * so old rows are replaced rather than duplicated.
	 */
	@Override
	public final void onRefresh() {
		//刷新重新从第一页加载
		callback.task.activity.getAwardListRequest(1);
	}
}
