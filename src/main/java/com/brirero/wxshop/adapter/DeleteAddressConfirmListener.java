package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class DeleteAddressConfirmListener
  implements DialogInterface.OnClickListener
{
  final SelectedAddressAdapter adapter;
  private String addressId;

  DeleteAddressConfirmListener(SelectedAddressAdapter adapter, String addressId)
  {
    this.adapter = adapter;
    this.addressId = addressId;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // deleteId is set on the adapter before the task starts, because DeleteAddressConfirmTask reads the
    // id from there, not from this listener.
    this.adapter.deleteId = this.addressId;
    dialog.dismiss();
    // An empty Integer array is passed because the task takes no inputs.
    new DeleteAddressConfirmTask(this).execute(new Integer[0]);
  }
}
