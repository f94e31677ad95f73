/*
 * Dialog button listener that only dismisses its dialog; the activity uses it for the cancel-apply
 * button of the barter warning dialog.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;

final class CancelApplyListener implements
android.content.DialogInterface.OnClickListener {

@Override
public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
}

}
