/*
 * Dialog button listener that dismisses the dialog first and then finishes the product-selection
 * activity that hosts it.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.DialogInterface;

/**
 * 对话框监听
 */
final class FinishActivityDialogListener implements
		DialogInterface.OnClickListener {
	private ApplyCorrespondingProductsSelectProductActivity activity;

	FinishActivityDialogListener(
			ApplyCorrespondingProductsSelectProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
