/*
 * Reloads the order list from page 1 for the fragment's current order type when the list is pulled
 * to refresh, but only if the token check passes.
 */
package com.brirero.wxshop.fragment;

import android.app.Activity;

import com.brirero.baselib.view.listview.OnRefreshListener;
import com.brirero.wxshop.net.TokenVerifier;

final class HeaderRefreshListener implements OnRefreshListener {

	private OrderListCallback callback;

	HeaderRefreshListener(OrderListCallback cb) {
		callback = cb;
	}

	@Override
	public final void onRefresh() {
		TokenVerifier.getInstance((Activity) callback.owner.fragment.getContext());
		if (TokenVerifier.ensureValidToken()) {
			callback.owner.fragment.getOrderListRequest(callback.owner.fragment.type, 1, false);
		}
	}
}
