/*
 * Confirm-button handler for cancelling an order: it closes the dialog, shows the loading dialog,
 * then starts CancelOrderTask off the UI thread.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;

/**
 * 取消订单确认监听器
 */
final class CancelOrderListener implements DialogInterface.OnClickListener {
	/**
	 * Package-visible so CancelOrderTask can reach the activity.
	 */
	final OrderGoodsDetailActivity activity;

	CancelOrderListener(OrderGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showLoadingDialog(activity.getActivity());
		new CancelOrderTask(this).execute(new Integer[0]);
	}
}
