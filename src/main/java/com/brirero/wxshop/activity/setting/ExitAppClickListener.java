/*
 * Handles the logout dialog's confirm button: it keeps a reference to the settings screen,
 * dismisses the dialog, then asks that screen to log out through exitApp.
 */
package com.brirero.wxshop.activity.setting;

import android.content.DialogInterface;

/**
 * 退出登录对话框的“确定”：关闭对话框后请求退出登录
 */
final class ExitAppClickListener implements DialogInterface.OnClickListener {

	private SettingActivity activity;

	ExitAppClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.exitApp();
	}
}
