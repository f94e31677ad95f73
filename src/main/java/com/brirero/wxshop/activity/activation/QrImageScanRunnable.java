/*
 * Decodes a QR code from the picture at the activity's photo_path and returns the result to the
 * caller of ScanningQRCodeActivity.
 */
package com.brirero.wxshop.activity.activation;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.zxing.Result;

final class QrImageScanRunnable implements Runnable {
	private ScanningQRCodeActivity scanningActivity;
	
	QrImageScanRunnable(ScanningQRCodeActivity activity) {
		scanningActivity = activity;
	}
	@Override
	public final void run() {
		Result result = scanningActivity.scanningImage(scanningActivity.photo_path);
		// When no code is found, only a message is shown and the scanning screen stays open.
		if (result == null) {
			// A Toast needs a Looper, so it is shown on the UI thread.
			scanningActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(scanningActivity.getApplicationContext(), "图片格式有误",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			// The decoded text is passed through recode and returned under the key "superior" with
			// RESULT_OK, and then the scanning screen finishes.
			String superior = scanningActivity.recode(result.toString());
			Intent intent = new Intent();
			intent.putExtra("superior", superior);
			scanningActivity.setResult(Activity.RESULT_OK, intent);
			scanningActivity.finish();
		}
	}
}
