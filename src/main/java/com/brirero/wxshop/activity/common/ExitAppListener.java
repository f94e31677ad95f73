/*
 * Dialog button handler that quits the app. It finishes every non-null activity in the App's
 * tracked activity set, then calls System.exit(0) to end the process.
 */
package com.brirero.wxshop.activity.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.brirero.baselib.app.App;

import java.util.Iterator;

final class ExitAppListener implements DialogInterface.OnClickListener {

    private PermissionActivity activity;

    ExitAppListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Iterator<Activity> iterator = ((App) activity.getApplicationContext()).getActivitySet().iterator();
        while (iterator.hasNext()) {
            Activity tracked = iterator.next();
            if (tracked != null) {
                tracked.finish();
            }
        }
        System.exit(0);
    }
}
