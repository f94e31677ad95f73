/*
 * Handles pull-to-refresh on the activation member list by requesting page 1 again, which makes
 * ActivationMemberCallback clear the list before adding the new rows.
 */
package com.brirero.wxshop.activity.activation;

import com.brirero.baselib.view.listview.OnRefreshListener;

final class ActivationMemberRefreshListener implements OnRefreshListener {
	private ActivationMemberCallback owner;

	ActivationMemberRefreshListener(
			ActivationMemberCallback memberCallback) {
		owner = memberCallback;
	}

	@Override
	public final void onRefresh() {
		owner.memberActivity.getProductList(1);
	}
}
