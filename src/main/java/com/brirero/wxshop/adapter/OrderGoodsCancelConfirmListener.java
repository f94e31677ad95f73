/*
 * Confirm-button listener for OrderGoodsAdapter that dismisses its dialog, then hands the stored
 * order id to the adapter's cancleOrder.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class OrderGoodsCancelConfirmListener
  implements DialogInterface.OnClickListener
{
  private OrderGoodsAdapter adapter;
  private String orderId;

  OrderGoodsCancelConfirmListener(OrderGoodsAdapter adapter, String orderId)
  {
    this.adapter = adapter;
    this.orderId = orderId;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    adapter.cancleOrder(this.orderId);
  }
}
