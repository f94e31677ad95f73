/*
 * Footer listener for rebate entries. It runs only if ensureValidToken returns true and the kept
 * reply has a result. It then asks for rebates of the activity's mId at that reply's page plus
 * one, for example page 2 after page 1.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.wxshop.bean.withdraw.SpendingRebateDetailBean;

import com.brirero.baselib.view.listview.OnLoadMoreListener;

import com.brirero.wxshop.net.TokenVerifier;

final class SpendingRebateLoadMoreListener implements OnLoadMoreListener {
	private SpendingRebateListCallback parent;
	private SpendingRebateDetailBean bean;

	SpendingRebateLoadMoreListener(SpendingRebateListCallback parent,
			SpendingRebateDetailBean bean) {
		this.parent = parent;
		this.bean = bean;
	}

	@Override
	public final void onLoadMore() {
		TokenVerifier.getInstance(parent.activity.getActivity());
		if (TokenVerifier.ensureValidToken() && bean.getResult() != null) {
			parent.activity.rebateGlod(parent.activity.mId, bean.getResult()
					.getPage() + 1);
		}
	}

}
