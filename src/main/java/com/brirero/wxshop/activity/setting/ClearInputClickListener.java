/*
 * Dialog button handler for the binding screen. It closes the dialog, calls the activity's
 * getImgCodeRequest, and empties the phone number and verification code fields so the user can
 * start over.
 */
package com.brirero.wxshop.activity.setting;

import android.content.DialogInterface;

final class ClearInputClickListener implements DialogInterface.OnClickListener{

	private BindingPhoneNumActivity activity;

	ClearInputClickListener(BindingPhoneNumActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		activity.getImgCodeRequest();
		activity.mBindingPhoneNum.setText("");
		activity.mBindingPhoneVerifyCode.setText("");
	}
}
