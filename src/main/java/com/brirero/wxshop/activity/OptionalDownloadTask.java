/*
 * Downloads the APK named in the listener's bean on a background thread and passes the activity's
 * handler to the download. When the call returns, the wait dialog is cancelled. A returned file is
 * installed, while null sends message 2001, which shows a toast and later exits the app.
 */
package com.brirero.wxshop.activity;

import android.os.AsyncTask;

import com.brirero.baselib.util.AppUpdater;

import java.io.File;

final class OptionalDownloadTask extends AsyncTask {
    private OptionalUpgradeClickListener clickListener;

    OptionalDownloadTask(final OptionalUpgradeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        File apk = AppUpdater.downloadApk(clickListener.bean.getResult().getDownloadUrl(), clickListener.outer.activity.mHandler);
        clickListener.outer.activity.mProgressDialog.cancel();
        if (apk != null)
            AppUpdater.installApk(apk, clickListener.outer.activity.getActivity());
        else
            clickListener.outer.activity.mHandler.sendEmptyMessage(2001);
        return null;
    }
}
