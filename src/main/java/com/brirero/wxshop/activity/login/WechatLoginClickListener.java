/*
 * Dialog button handler that closes the dialog, starts a login through WeChatApi with a fixed app
 * id and finishes LoginActivity at once, without waiting for that login's outcome.
 */
package com.brirero.wxshop.activity.login;

import android.content.DialogInterface;

import com.brirero.wxshop.wxapi.WeChatApi;

final class WechatLoginClickListener implements DialogInterface.OnClickListener {
	private LoginActivity activity;

	WechatLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		WeChatApi wxapi = new WeChatApi(this.activity.getActivity(),
				"WX_OLD_APP_ID_PLACEHOLDER");
		wxapi.login();
		this.activity.finish();
	}
}
