/*
 * Negative button of the upgrade dialog shown when enforce is "0". It dismisses the dialog,
 * finishes each non-null activity in the App's activity set, then ends the process with status 0.
 */
package com.brirero.wxshop.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.brirero.baselib.app.App;

final class ExitClickListener implements DialogInterface.OnClickListener {
    private UpgradeCheckCallback outer;

    ExitClickListener(final UpgradeCheckCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        //通知app退出
        for (Activity a : ((App) outer.activity.getApplicationContext()).getActivitySet()) {
            if (a != null)
                a.finish();
        }
        System.exit(0);
    }
}
