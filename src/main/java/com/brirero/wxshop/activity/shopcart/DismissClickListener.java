/*
 * Dialog button listener that closes the dialog it is attached to as soon as the button is
 * pressed.
 */
package com.brirero.wxshop.activity.shopcart;

import android.content.DialogInterface;

final class DismissClickListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
