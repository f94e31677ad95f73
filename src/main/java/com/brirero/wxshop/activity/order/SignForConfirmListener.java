/*
 * Positive-button handler for the sign-for dialog: it closes the dialog, then calls
 * signForOrderRequest on the activity given at construction.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;

/**
 * 签收确认监听器
 */
final class SignForConfirmListener implements DialogInterface.OnClickListener {

	private OrderGoodsDetailActivity activity;

	SignForConfirmListener(OrderGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.signForOrderRequest();
	}
}
