/*
 * Confirm-button listener for NewOrderGoodsAdapter that dismisses its dialog, then passes the
 * stored order id to the adapter's sendSignForRequest.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class OrderSignConfirmListener
  implements DialogInterface.OnClickListener
{
  private NewOrderGoodsAdapter adapter;
  private String orderId;

  OrderSignConfirmListener(NewOrderGoodsAdapter adapter, String orderId)
  {
    this.adapter = adapter;
    this.orderId = orderId;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    adapter.sendSignForRequest(this.orderId);
  }
}
