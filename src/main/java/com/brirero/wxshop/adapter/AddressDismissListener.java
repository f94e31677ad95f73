/*
 * Dialog button listener for a SelectedAddressAdapter: a click hides the loading dialog held by
 * the adapter's context, then dismisses the clicked dialog.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class AddressDismissListener
  implements DialogInterface.OnClickListener
{
  private SelectedAddressAdapter adapter;

  AddressDismissListener(SelectedAddressAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.adapter.context.dismissLoadingDialog(this.adapter.context);
    dialog.dismiss();
  }
}
