/*
 * Positive button of the upgrade dialog shown when enforce is "0". It dismisses that dialog,
 * creates the wait dialog first, then starts EnforcedDownloadTask, which needs both that dialog
 * and the bean held here.
 */
package com.brirero.wxshop.activity;

import android.content.DialogInterface;

import com.brirero.wxshop.bean.UpgradeResultBean;

final class EnforcedUpgradeClickListener implements DialogInterface.OnClickListener {
    final UpgradeCheckCallback outer;
    final UpgradeResultBean bean;

    EnforcedUpgradeClickListener(final UpgradeCheckCallback outer, final UpgradeResultBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        outer.activity.showWaitDialog();
        new EnforcedDownloadTask(this).execute(new Integer[0]);
    }
}
