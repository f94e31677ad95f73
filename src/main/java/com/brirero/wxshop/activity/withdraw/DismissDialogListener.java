/*
 * Dialog button handler that simply closes the dialog, whichever button was pressed.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
