/*
 * Asks the win-award list activity for the next page when the list footer triggers load-more,
 * reaching the activity through the callback's task.
 */
package com.brirero.wxshop.activity.shake;

import com.brirero.baselib.view.listview.OnLoadMoreListener;
import com.brirero.wxshop.bean.shake.ShakeWinAwardListRequestBean;

/**
 * XListView 加载更多监听器 上拉加载更多事件
 */
final class FooterLoadMoreListener implements OnLoadMoreListener{

	private WinAwardListCallback callback;
	private ShakeWinAwardListRequestBean bean;
	
	FooterLoadMoreListener(WinAwardListCallback callback,ShakeWinAwardListRequestBean bean) {
		this.callback = callback;
		this.bean = bean;
	}

	@Override
	public final void onLoadMore() {
		// The page number comes from the bean captured when this listener was installed, so after
		// page 2 it asks for page 3; each non-empty reply installs a fresh listener holding the
		// newer bean.
		callback.task.activity.getAwardListRequest(bean.getResult().getPage() + 1);
	}
}
