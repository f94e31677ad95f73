/*
 * Gives the same result as BackKeyDismissListener: it consumes only a non-repeated back-key event
 * and passes every other key on.
 */
package com.brirero.wxshop.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
	}
}
