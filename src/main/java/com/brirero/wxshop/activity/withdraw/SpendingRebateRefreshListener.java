/*
 * Pull-to-refresh listener for rebate entries. Once ensureValidToken returns true, it reloads page
 * 1 of rebates for the activity's mId, and nothing is sent otherwise.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnRefreshListener;

import com.brirero.wxshop.net.TokenVerifier;

final class SpendingRebateRefreshListener implements OnRefreshListener {
	private SpendingRebateListCallback parent;

	SpendingRebateRefreshListener(SpendingRebateListCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onRefresh() {
		TokenVerifier.getInstance(parent.activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			parent.activity.rebateGlod(parent.activity.mId, 1);
		}
	}
}
