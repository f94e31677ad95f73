/*
 * Pull-to-refresh listener for settlement records. Once ensureValidToken returns true, it asks the
 * activity for page 1, and nothing is requested otherwise.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.baselib.view.listview.OnRefreshListener;

import com.brirero.wxshop.net.TokenVerifier;

final class SettlementRecodeRefreshListener implements OnRefreshListener {
	private SettlementRecodeCallback parent;

	SettlementRecodeRefreshListener(SettlementRecodeCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onRefresh() {
		TokenVerifier.getInstance(parent.activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			parent.activity.historySettleRecode(1);
		}
	}

}
