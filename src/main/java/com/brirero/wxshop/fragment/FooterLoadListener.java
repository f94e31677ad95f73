/*
 * Requests the next page of orders for the fragment's current order type when the list asks for
 * more, once the token check passes.
 */
package com.brirero.wxshop.fragment;

import android.app.Activity;

import com.brirero.baselib.view.listview.OnLoadMoreListener;
import com.brirero.wxshop.net.TokenVerifier;

final class FooterLoadListener implements OnLoadMoreListener {

	private OrderListCallback callback;

	FooterLoadListener(OrderListCallback cb) {
		callback = cb;
	}

	@Override
	public final void onLoadMore() {
		TokenVerifier.getInstance((Activity) callback.owner.fragment.getContext());
		// Without a stored response and result there is no page number to continue from, so
		// nothing is requested; after page 1 it asks for page 2.
		if (TokenVerifier.ensureValidToken() && callback.owner.fragment.orderListResponseBean != null && callback.owner.fragment.orderListResponseBean.getResult() != null) {
			callback.owner.fragment.getOrderListRequest(callback.owner.fragment.type, callback.owner.fragment.orderListResponseBean.getResult().getPage() + 1, false);
		}
	}
}
