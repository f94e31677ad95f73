/*
 * Streams an APK from the given URL on the AsyncTask worker thread into update.apk and, if that
 * succeeds, hands the file to AppUpdater.installApk. doInBackground calls download, which writes
 * the body in 8 KB chunks and posts a progress message only when the whole percentage changes. The
 * notifier supplies both the Context used for the target directory and installation, and the
 * Handler that receives every message. The finish message is sent whether or not the download
 * succeeded.
 */
package com.brirero.wxshop.update;

import android.os.AsyncTask;
import android.os.Message;

import com.brirero.baselib.util.AppUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载推送的新版本 APK：通过 notifier.progressHandler 报告进度（what=0, arg1=百分比），
 * 结束时 what=1 取消通知，下载成功后安装
 */
final class ApkDownloadTask extends AsyncTask<Integer, Object, Object> {
    /**
     * Shared source of the Context and the progressHandler; download and doInBackground both read
     * it.
     */
    private ApkDownloadNotifier notifier;
    private String url;

    ApkDownloadTask(ApkDownloadNotifier notifier, String url) {
        this.notifier = notifier;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Integer... params) {
        File apk = null;
        try {
            apk = download();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifier.progressHandler.sendEmptyMessage(1);
        if (apk != null) {
            AppUpdater.installApk(apk, notifier.context);
        }
        return null;
    }

    private File download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File dir = notifier.context.getExternalFilesDir(null);
        if (dir == null) {
            dir = notifier.context.getFilesDir();
        }
        // The name is fixed, and FileOutputStream without append truncates, so each download
        // overwrites the previous file.
        File apk = new File(dir, "update.apk");
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            // getContentLength gives -1 when the server sends no length. total is then not
            // positive, and no progress messages are sent at all.
            int total = connection.getContentLength();
            byte[] buffer = new byte[8192];
            int read;
            long done = 0;
            int lastProgress = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // done is a long, so done * 100 cannot overflow. For example, 4,500,000 bytes
                    // of 9,000,000 gives 450,000,000 / 9,000,000 = 50.
                    int progress = (int) (done * 100 / total);
                    // 百分比变化时才更新通知
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        Message msg = notifier.progressHandler.obtainMessage(0);
                        msg.arg1 = progress;
                        notifier.progressHandler.sendMessage(msg);
                    }
                }
            }
        } finally {
            // The finally block runs even when a read or write throws, so the streams and the
            // connection are closed before the exception reaches doInBackground.
            out.close();
            in.close();
            connection.disconnect();
        }
        return apk;
    }
}
