/*
 * Reads this package's version fields and runs the update download and install. downloadApk blocks
 * while it streams the APK to update.apk and sends byte progress to the caller's Handler. It must
 * therefore run off the main thread. It returns null on any failure; otherwise the returned file
 * can be passed to installApk, which opens the system installer.
 */
package com.brirero.baselib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.callback.SystemTrustManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 版本信息、安装包下载和安装
 */
public final class AppUpdater
{
	private AppUpdater()
	{
	}

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException
	{
		// Flags 0 ask for basic package info only, which includes the version fields.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static int getVersionCode(Context context)
	{
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getVersionName(Context context)
	{
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Android 6.0及以上需要运行时申请权限
	 */
	public static boolean isMarshmallowOrLater()
	{
		// True for SDK 23 and above.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 下载安装包，进度通过handler发出（what=2000，arg1已下载字节数，arg2总字节数）
	 * @return 下载好的文件，失败返回null
	 */
	public static File downloadApk(String url, Handler handler)
	{
		Context context = App.getContext();
		// App-specific external storage is used when available (null otherwise), then the internal
		// cache; each download overwrites the same update.apk.
		File dir = context.getExternalFilesDir(null);
		if (dir == null)
			dir = context.getCacheDir();
		File apk = new File(dir, "update.apk");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Only HTTPS connections get the custom TLS context; plain HTTP URLs are used as they
			// are.
			if (connection instanceof HttpsURLConnection) {
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, new TrustManager[] { new SystemTrustManager() }, new SecureRandom());
				((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
			}
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// getResponseCode connects; any status other than 200 returns null before the file is
			// opened for writing.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			// -1 when no Content-Length is sent; no progress messages are posted then.
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			try {
				OutputStream out = new FileOutputStream(apk);
				try {
					byte[] buffer = new byte[8192];
					int read;
					int count = 0;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						count += read;
						if (total > 0) {
							// One message per read. For a 20000-byte file, after two reads of 8192
							// bytes, arg1 is 16384 and arg2 is 20000.
							Message msg = handler.obtainMessage(2000, count, total);
							handler.sendMessage(msg);
						}
					}
				} finally {
					// Both streams are closed even when a read or write fails; the outer catch
					// then turns the error into null.
					out.close();
				}
			} finally {
				in.close();
			}
			// Reaching the end of the stream counts as success; count is not compared with total.
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * 调起系统安装界面
	 */
	public static void installApk(File apk, Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context, such as the application context, start the
		// installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
