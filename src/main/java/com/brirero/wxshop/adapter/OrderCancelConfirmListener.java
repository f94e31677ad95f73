/*
 * Confirm-button listener for NewOrderGoodsAdapter that dismisses its dialog, then passes the
 * stored order id to the adapter's cancleOrder.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class OrderCancelConfirmListener
  implements DialogInterface.OnClickListener
{
  private NewOrderGoodsAdapter adapter;
  private String orderId;

  OrderCancelConfirmListener(NewOrderGoodsAdapter adapter, String orderId)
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
