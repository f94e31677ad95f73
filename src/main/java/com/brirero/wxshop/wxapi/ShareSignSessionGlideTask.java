/*
 * Same flow as the order share to a chat session: toast, Glide load and compress in the
 * background, then a webpage request from the UI thread. It carries no order or user ids, and it
 * marks every request with the fixed transaction "signShare". thumbData is the only state handed
 * from doInBackground to onPostExecute. If the image cannot be loaded or squeezed under the size
 * limit, it stays null and the message is sent with no thumbnail.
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

final class ShareSignSessionGlideTask extends AsyncTask<Void, Void, Void> {

	private WeChatApi helper;
	private Serializable image;
	private String url;
	private String title;
	private String description;
	/**
	 * Filled on the worker thread by compressImage and consumed in onPostExecute; null means no
	 * thumbnail.
	 */
	private byte[] thumbData;

	ShareSignSessionGlideTask(WeChatApi helper, Serializable image, String url,
			String title, String description) {
		this.helper = helper;
		this.image = image;
		this.url = url;
		this.title = title;
		this.description = description;
	}

	@Override
	protected final Void doInBackground(Void[] params) {
		return compressImage();
	}

	@Override
	protected final void onPostExecute(Void result) {
		try {
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = this.url;
			WXMediaMessage msg = new WXMediaMessage(webPage);
			msg.title = this.title;
			msg.description = this.description;
			msg.thumbData = this.thumbData;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A constant tag, unlike the order shares' timestamped one, so every sign share
			// carries the same transaction value.
			req.transaction = "signShare";
			req.message = msg;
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
			// A string such as "2131230720" goes to Glide as an int resource id; anything else,
			// including the text "null" from a null image, is loaded as a string model.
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
