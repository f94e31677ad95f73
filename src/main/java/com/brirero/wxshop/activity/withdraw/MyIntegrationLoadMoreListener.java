/*
 * Footer listener for the coin list. It keeps the reply it was created from and, on load-more,
 * starts a background task that asks for the page after that reply's.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.wxshop.bean.withdraw.MyIntergrationListBean;

import com.brirero.baselib.view.listview.OnLoadMoreListener;

final class MyIntegrationLoadMoreListener implements OnLoadMoreListener {

	final MyIntegrationListCallback parent;

	final MyIntergrationListBean bean;

	MyIntegrationLoadMoreListener(MyIntegrationListCallback parent,
			MyIntergrationListBean bean) {
		this.parent = parent;
		this.bean = bean;
	}

	@Override
	public final void onLoadMore() {
		new MyIntegrationLoadMoreTask(this).execute();
	}

}
