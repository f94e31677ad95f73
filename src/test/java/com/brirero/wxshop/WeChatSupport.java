package com.brirero.wxshop;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brirero.wxshop.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The WeChat side of the share tests: installs the app and reads what was handed to it, and its answer. */
public final class WeChatSupport {

	private WeChatSupport() {
	}

	public static void install(Application app) {
		PackageInfo wx = new PackageInfo();
		wx.packageName = WXAPIFactory.WECHAT_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(wx);
	}

	/** The next share request handed to WeChat after the given count of requests. */
	public static SendMessageToWX.Req nextShare(int after) throws InterruptedException {
		ShopTest.waitFor(() -> WXAPIFactory.sentRequests().size() > after);
		List<BaseReq> sent = WXAPIFactory.sentRequests();
		return (SendMessageToWX.Req) sent.get(after);
	}

	public static int sentCount() {
		return WXAPIFactory.sentRequests().size();
	}

	/** The intent with which WeChat answers a share to the app's entry activity. */
	public static Intent shareAnswer(Application app, int errCode, String transaction) {
		return new Intent(app, WXEntryActivity.class)
				.putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)
				.putExtra(WXAPIFactory.EXTRA_TRANSACTION, transaction);
	}
}
