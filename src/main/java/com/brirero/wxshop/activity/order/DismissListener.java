/*
 * Negative-button handler that only closes the dialog it is attached to, leaving the order
 * unchanged.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;

/**
 * 取消操作监听器
 */
final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
