/*
 * Shares an order page to the WeChat timeline with a thumbnail decoded from an app resource or
 * downloaded from a URL. onPreExecute shows a toast on the UI thread. doInBackground decodes the
 * full-size bitmap with BitmapFactory and stores the compressed JPEG bytes in thumbData.
 * onPostExecute sends a webpage message whose description is the url and whose transaction joins
 * the current millis, orderId and userId. A failure at any step is only printed, and a failed
 * image leaves thumbData null.
 */
package com.brirero.wxshop.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

final class ShareTimelineBitmapTask extends AsyncTask<Void, Void, Void> {

	private WeChatApi helper;
	private Serializable image;
	private String url;
	private String title;
	private String orderId;
	private String userId;
	/**
	 * Set on the worker thread and read on the UI thread after doInBackground returns; stays null
	 * on any load or compression failure.
	 */
	private byte[] thumbData;

	ShareTimelineBitmapTask(WeChatApi helper, Serializable image, String url,
			String title, String orderId, String userId) {
		this.helper = helper;
		this.image = image;
		this.url = url;
		this.title = title;
		this.orderId = orderId;
		this.userId = userId;
	}

	@Override
	protected final Void doInBackground(Void[] params) {
		return compressImage();
	}

	@Override
	protected final void onPostExecute(Void params) {
		try {
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = this.url;
			WXMediaMessage msg = new WXMediaMessage(webPage);
			msg.title = this.title;
			msg.description = this.url;
			msg.thumbData = this.thumbData;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Makes each request distinct and traceable to its order: millis 1234, order "A1",
			// user "U9" give "1234_A1_U9".
			req.transaction = String.valueOf(System.currentTimeMillis() + "_"
					+ this.orderId + "_" + this.userId);
			req.message = msg;
			// Scene 1 sends to the timeline, the counterpart of scene 0 in the session tasks.
			req.scene = 1;
			this.helper.api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		Toast.makeText(this.helper.context, "正在进行图片压缩", Toast.LENGTH_SHORT).show();
	}

	// A purely numeric image value is a resource id, anything else is loaded as a URL.
	private Void compressImage() {
		try {
			Bitmap bitmap;
			// Only an all-digit string is treated as a resource id; "" or "12a" fall through to
			// the URL branch.
			if (String.valueOf(this.image).matches("\\d+")) {
				bitmap = BitmapFactory.decodeResource(this.helper.context
						.getResources(), Integer.valueOf(String
						.valueOf(this.image)));
			} else {
				InputStream in = new URL(String.valueOf(this.image)).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					// Runs even if decoding throws, so the connection's stream is never left open.
					in.close();
				}
			}
			this.thumbData = WeChatApi.compressBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
