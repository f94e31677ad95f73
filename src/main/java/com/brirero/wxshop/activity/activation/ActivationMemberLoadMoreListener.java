/*
 * Loads the next page of activation members when the list footer asks for more. It requests the
 * page after the one last stored by ActivationMemberCallback, e.g. page 3 after page 2.
 */
package com.brirero.wxshop.activity.activation;

import com.brirero.baselib.view.listview.OnLoadMoreListener;

final class ActivationMemberLoadMoreListener implements OnLoadMoreListener {
	private ActivationMemberCallback owner;

	ActivationMemberLoadMoreListener(
			ActivationMemberCallback memberCallback) {
		owner = memberCallback;
	}

	@Override
	public final void onLoadMore() {
		owner.memberActivity.getProductList(
				owner.memberActivity.activationMemberResultBean.getPage() + 1);
	}
}
