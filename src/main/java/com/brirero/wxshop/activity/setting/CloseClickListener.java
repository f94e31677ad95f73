/*
 * Cancel button of the WeChat binding dialog: it dismisses the dialog and starts no authorization
 * request.
 */
package com.brirero.wxshop.activity.setting;

import android.content.DialogInterface;

/**
 * 绑定微信对话框的“取消”：只关闭对话框
 */
final class CloseClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
