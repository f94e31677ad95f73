/*
 * Dialog click handler that casts the adapter's context to ShakeLineCashWinAwardActivity and asks
 * it to dismiss its loading dialog before closing the clicked dialog; any other context type
 * throws ClassCastException.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

import com.brirero.wxshop.activity.shake.ShakeLineCashWinAwardActivity;

final class LoadingDismissListener implements DialogInterface.OnClickListener {
	private ShakeSelectedAddressAdapter adapter;

	LoadingDismissListener(ShakeSelectedAddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((ShakeLineCashWinAwardActivity) adapter.context).dismissLoadingDialog(adapter.context);
		dialog.dismiss();
	}
}
