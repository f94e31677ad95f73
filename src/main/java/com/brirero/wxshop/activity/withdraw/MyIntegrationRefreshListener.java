/*
 * Pull-to-refresh listener for the coin list. Each refresh starts a task that reloads page 1.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnRefreshListener;

final class MyIntegrationRefreshListener implements OnRefreshListener {

	final MyIntegrationListCallback parent;

	MyIntegrationRefreshListener(MyIntegrationListCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onRefresh() {
		new MyIntegrationRefreshTask(this).execute();
	}

}
