/*
 * Reports the first back-key event on a dialog (repeat count zero) as handled; held-key repeats
 * and every other key return false and go on to default handling.
 */
package com.brirero.wxshop.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
	}
}
