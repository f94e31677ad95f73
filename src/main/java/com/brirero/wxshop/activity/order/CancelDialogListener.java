/*
 * Dismisses the clicked dialog and does nothing else; the activity uses it as the negative button
 * of the cancel-order confirmation.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;

final class CancelDialogListener implements
DialogInterface.OnClickListener {

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

		}

	}
