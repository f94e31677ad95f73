/*
 * Confirm-button listener that dismisses its dialog and asks the adapter's ShopcartActivity to
 * send a "remove" request for the item's pId, pAddType and id.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.bean.shopcart.ShopCartItem;

final class CartRemoveConfirmListener
  implements DialogInterface.OnClickListener
{
  private ShopcartAdapter adapter;
  private ShopCartItem item;

  CartRemoveConfirmListener(ShopcartAdapter adapter, ShopCartItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The adapter's context is cast to ShopcartActivity, so this listener only works when that
    // activity is the context.
    dialog.dismiss();
    ((ShopcartActivity)this.adapter.context).changeReduceOrDeleteShopCartRequest("remove", this.item.getpId(), this.item.getpAddType(), this.item.getId());
  }
}
