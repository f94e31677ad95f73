/*
 * Confirm-button listener that dismisses its dialog, then asks the OrderAfterServiceAdapter to
 * cancel the after-sale record held in bean.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;

final class AfterSaleCancelConfirmListener
  implements DialogInterface.OnClickListener
{
  private OrderAfterServiceAdapter adapter;
  private OrderAfterServiceBean bean;

  AfterSaleCancelConfirmListener(OrderAfterServiceAdapter adapter, OrderAfterServiceBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The dialog is dismissed before cancelAfterSale runs, so it is already gone when that call
    // starts.
    dialog.dismiss();
    adapter.cancelAfterSale(this.bean);
  }
}
