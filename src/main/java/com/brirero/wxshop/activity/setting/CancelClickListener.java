/*
 * Dismisses the logout confirmation dialog on its cancel button and calls nothing else.
 */
package com.brirero.wxshop.activity.setting;

import android.content.DialogInterface;

/**
 * 退出登录对话框的“取消”：只关闭对话框
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
