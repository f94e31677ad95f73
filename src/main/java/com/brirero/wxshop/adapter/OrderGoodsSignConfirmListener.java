/*
 * Confirm-button listener for OrderGoodsAdapter that dismisses its dialog, then passes the stored
 * order id to the adapter's sendSignForRequest.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class OrderGoodsSignConfirmListener
  implements DialogInterface.OnClickListener
{
  private OrderGoodsAdapter adapter;
  private String orderId;

  OrderGoodsSignConfirmListener(OrderGoodsAdapter adapter, String orderId)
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
