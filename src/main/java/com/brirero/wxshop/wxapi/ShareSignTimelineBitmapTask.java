/*
 * Shares a sign page to the WeChat timeline (scene 1) with a thumbnail decoded from either an app
 * resource or a URL. The bitmap is decoded at full size with BitmapFactory instead of Glide, then
 * handed to WeChatApi.compressBitmap, so large images are more likely to exceed the size limit and
 * yield no thumbnail. The page url doubles as the message description, and the transaction is the
 * fixed "signShare". The order of steps is as in the other tasks: toast, background decode, then
 * send on the UI thread.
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

final class ShareSignTimelineBitmapTask extends AsyncTask<Void, Void, Void> {

	private WeChatApi helper;
	private Serializable image;
	private String url;
	private String title;
	private byte[] thumbData;

	ShareSignTimelineBitmapTask(WeChatApi helper, Serializable image,
			String url, String title) {
		this.helper = helper;
		this.image = image;
		this.url = url;
		this.title = title;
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
			// The url is reused as description because this task takes no description argument.
			msg.description = this.url;
			msg.thumbData = this.thumbData;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "signShare";
			req.message = msg;
			// Scene 1 posts to the timeline rather than a chat session.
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
			if (String.valueOf(this.image).matches("\\d+")) {
				bitmap = BitmapFactory.decodeResource(this.helper.context
						.getResources(), Integer.valueOf(String
						.valueOf(this.image)));
			} else {
				// A string that is not a valid URL, or an unreachable host, throws here and is
				// caught below, leaving thumbData null.
				InputStream in = new URL(String
						.valueOf(this.image)).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					// Closes the network stream even when decoding throws; decodeStream returns
					// null for undecodable data, which compressBitmap turns into a null thumbnail.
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
