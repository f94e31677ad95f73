/*
 * Handles the negative button of the upgrade dialog shown when enforce isn't "0": it closes the
 * dialog and, 2 seconds later, sends message 0 so the launch screen moves on to the user center.
 */
package com.brirero.wxshop.activity;

import android.content.DialogInterface;

final class CancelUpgradeClickListener implements DialogInterface.OnClickListener {
    private UpgradeCheckCallback outer;

    CancelUpgradeClickListener(final UpgradeCheckCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        outer.activity.mHandler.sendEmptyMessageDelayed(0, 2000);
    }
}
