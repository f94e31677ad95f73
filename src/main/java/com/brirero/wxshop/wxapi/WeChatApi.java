/*
 * Wraps the WeChat SDK's IWXAPI for one activity: registration, payment, login and bind
 * authorization, and webpage sharing. The constructor creates and registers the API object, and
 * every other call goes through it. The share methods each start a one-shot AsyncTask that reads
 * this object's package-private context and api fields. compressBitmap is the shared thumbnail
 * step those tasks call on their worker threads.
 */
package com.brirero.wxshop.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;

public final class WeChatApi {

	/**
	 * Static, so it holds the id passed to the most recently constructed instance and is shared by
	 * all instances.
	 */
	private static String appId = "";
	private PayReq payReq;
	Context context;
	IWXAPI api;

	public static String getAppId() {
		return appId;
	}

	/**
	 * Unregisters before registering so a repeated construction re-registers cleanly with the new
	 * id.
	 */
	public WeChatApi(final Activity context, String weChat) {
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context, weChat, true);
		WeChatApi.appId = weChat;
		api.unregisterApp();
		api.registerApp(appId);
	}

	public final boolean isWxAppInstalled() {
		return this.api.isWXAppInstalled();
	}

	/**
	 * Registers the appId given here, which may differ from the constructor's, before sending the
	 * request. The last request stays in payReq.
	 */
	public final void pay(String appId, String nonceStr, String packageValue,
			String partnerId, String prepayId, String timeStamp, String sign) {
		payReq = new PayReq();
		StringBuffer buffer = new StringBuffer();
		this.api.registerApp(appId);
		payReq.appId = appId;
		payReq.nonceStr = nonceStr;
		payReq.packageValue = packageValue;
		payReq.partnerId = partnerId;
		payReq.prepayId = prepayId;
		payReq.timeStamp = timeStamp;
		payReq.sign = sign;
		this.api.registerApp(appId);
		this.api.sendReq(payReq);
	}

	/**
	 * Returns at once; loading, compression and sending happen later in the task, and an AsyncTask
	 * instance can be executed only once, hence a new one per call.
	 */
	public final void shareWebpageToSession(String title, Serializable data,
			String url, String orderId, String userId, String description) {
		new ShareSessionGlideTask(this, data, url, title, description, orderId,
				userId).execute(new Void[0]);
	}

	public final void shareWebpageToTimeline(String title, Serializable data,
			String url, String orderId, String userId) {
		new ShareTimelineBitmapTask(this, data, url, title, orderId, userId)
				.execute(new Void[0]);
	}

	// Returns the bitmap as JPEG bytes of at most 32 KB, or null if it cannot be made that small.
	static byte[] compressBitmap(Bitmap bitmap) {
		byte[] thumbData = null;
		if (bitmap != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// Integer division lets through anything under 33,792 bytes: 33,000 bytes gives 32
				// and is kept, while 40,000 gives 39 and triggers the retry.
				if (baos.toByteArray().length / 1024 > 32) {
					baos.reset();
					// reset() discards the quality-100 bytes, so the buffer holds only the
					// quality-10 encoding.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
					if (baos.toByteArray().length / 1024 > 32) {
						return thumbData;
					}
				}
				thumbData = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return thumbData;
	}

	public final void login() {
		boolean hasInstalled = false;
		PackageManager packageManager = this.context.getPackageManager();
		// Scans every installed package for WeChat's package name; a null list counts as not
		// installed and shows a toast instead of sending.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				if (packageInfos.get(i).packageName
						.equals("com.tencent.mm")) {
					hasInstalled = true;
					break;
				}
			}
		}
		if (hasInstalled) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The login and bind states differ, so the code receiving the auth response can tell
			// the two requests apart.
			req.state = "pinzhi_wx_login";
			this.api.sendReq(req);
		} else {
			Toast.makeText(this.context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
		}
	}

	public final void bind() {
		// Unlike login, sends without checking that WeChat is installed.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "pinzhi_wx_bind";
		this.api.sendReq(req);
	}

	public final boolean isTimelineSupported() {
		// Compares the installed app's supported API level against a fixed threshold.
		return this.api.getWXAppSupportAPI() >= 553779201;
	}

	public final void shareSignToSession(String title, Serializable data,
			String url, String description) {
		new ShareSignSessionGlideTask(this, data, url, title, description)
				.execute(new Void[0]);
	}

	public final void shareSignToTimeline(String title, Serializable data,
			String url) {
		new ShareSignTimelineBitmapTask(this, data, url, title)
				.execute(new Void[0]);
	}
}
