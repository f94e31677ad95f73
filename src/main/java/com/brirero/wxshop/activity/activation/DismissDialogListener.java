/*
 * Dialog button listener that only dismisses the dialog whose button was clicked.
 */
package com.brirero.wxshop.activity.activation;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
