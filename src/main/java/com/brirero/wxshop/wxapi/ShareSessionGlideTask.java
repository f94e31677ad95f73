/*
 * Builds a thumbnail for a webpage share to a WeChat chat session, then sends the share. The
 * UI-thread onPreExecute shows a toast. The worker-thread doInBackground loads the image through
 * Glide and shrinks it into thumbData. onPostExecute, back on the UI thread, wraps url, title,
 * description and that thumbnail in a SendMessageToWX request sent through helper.api. If loading
 * or compression fails, thumbData stays null and the share is still sent without a thumbnail.
 */
package com.brirero.wxshop.wxapi;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.Serializable;

final class ShareSessionGlideTask extends AsyncTask<Void, Void, Void> {

	private WeChatApi helper;
	private Serializable image;
	private String url;
	private String title;
	private String description;
	private String orderId;
	private String userId;
	/**
	 * Written only by compressImage on the worker thread and read in onPostExecute; AsyncTask
	 * makes the write visible to the UI thread.
	 */
	private byte[] thumbData;

	ShareSessionGlideTask(WeChatApi helper, Serializable image, String url,
			String title, String description, String orderId, String userId) {
		this.helper = helper;
		this.image = image;
		this.url = url;
		this.title = title;
		this.description = description;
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
			msg.description = this.description;
			msg.thumbData = this.thumbData;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Ties the request to this order and user: millis 1234, orderId "A1" and userId "U9"
			// give "1234_A1_U9", and a null id appears as the text "null".
			req.transaction = String.valueOf(System.currentTimeMillis() + "_"
					+ this.orderId + "_" + this.userId);
			req.message = msg;
			// Scene 0 is the SDK's chat-session target; the timeline tasks use 1.
			req.scene = 0;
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
			// get() blocks until Glide finishes, so this may only run from doInBackground. A digit
			// string too large for an int makes Integer.valueOf throw, leaving thumbData null.
			if (String.valueOf(this.image).matches("\\d+")) {
				bitmap = (Bitmap) Glide.with(this.helper.context.getApplicationContext()).load(Integer.valueOf(String.valueOf(this.image))).asBitmap().fitCenter()
						.into(300, 300).get();
			} else {
				bitmap = (Bitmap) Glide.with(this.helper.context.getApplicationContext()).load(String.valueOf(this.image)).asBitmap().fitCenter()
						.into(300, 300).get();
			}
			this.thumbData = WeChatApi.compressBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
