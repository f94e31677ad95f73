/*
 * Dialog click handler: it dismisses the dialog, then starts a background task that reads this
 * listener's adapter and address to delete that address.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class DeleteAddressListener implements DialogInterface.OnClickListener {
	final ShakeSelectedAddressAdapter adapter;

	final String address;

	DeleteAddressListener(ShakeSelectedAddressAdapter adapter, String address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new DeleteAddressTask(this).execute();
	}
}
