/*
 * Dialog button listener that only dismisses the dialog, whatever button was pressed.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.DialogInterface;

/**
 * 对话框监听
 */
final class ProductDialogDismissListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
