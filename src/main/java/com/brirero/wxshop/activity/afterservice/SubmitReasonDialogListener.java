/*
 * On confirm, dismisses the dialog and picks the request to send. A null afresh with exchange == 1
 * sends an exchange, and a null afresh with any other value sends a return. A non-null afresh
 * sends an update to the existing back order.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.DialogInterface;

/**
 * 对话框监听
 */
final class SubmitReasonDialogListener implements DialogInterface.OnClickListener {
	private ApplyReturnSalesReasonActivity activity;
	SubmitReasonDialogListener(ApplyReturnSalesReasonActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.afresh == null) {
			if (activity.exchange == 1) {
				activity.exchangeSubmit();
			} else{
				activity.sendSubmitRequest();
			} 
		} else {
			activity.sendUpdateSubmitRequest();
		}
		
	}
}
