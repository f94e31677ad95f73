/*
 * Handles the binding dialog's continue button: it dismisses the dialog, then builds a WeChatApi
 * from the settings screen's activity and an app id and calls bind, so authorization goes on
 * outside this class.
 */
package com.brirero.wxshop.activity.setting;

import android.content.DialogInterface;

import com.brirero.wxshop.wxapi.WeChatApi;

/**
 * 绑定微信对话框的“继续绑定”：关闭对话框后发起微信授权（state 为 pinzhi_wx_bind，结果由 WXEntryActivity 处理）
 */
final class WechatShareClickListener implements DialogInterface.OnClickListener {

	private SettingActivity activity;

	WechatShareClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new WeChatApi(activity.getActivity(), "YOUR_WECHAT_APP_ID").bind();
	}
}
