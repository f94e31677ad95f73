/*
 * Dialog button handler that closes the dialog, shows LoginActivity's loading dialog and starts
 * CreateNewUserTask, which dismisses that loading dialog itself when getWxKey returns nothing.
 */
package com.brirero.wxshop.activity.login;

import android.content.DialogInterface;

final class ConfirmCreateUserListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	ConfirmCreateUserListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int p_which) {
		dialog.dismiss();
		this.activity.showLoadingDialog(this.activity.getActivity());
		new CreateNewUserTask(this).execute(new Integer[0]);
	}
}
