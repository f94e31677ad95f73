/*
 * Dialog button handler whose only effect is to close the dialog it belongs to.
 */
package com.brirero.wxshop.activity.login;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
