/*
 * Confirm-button listener that dismisses the dialog and asks the adapter's context, which must be
 * a ShopcartActivity, to send an "add" request with the item's pId and pAddType.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.bean.shopcart.ShopCartItem;

final class CartAddConfirmListener
  implements DialogInterface.OnClickListener
{
  private ShopcartAdapter adapter;
  private ShopCartItem item;
  
  CartAddConfirmListener(ShopcartAdapter adapter, ShopCartItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ((ShopcartActivity)adapter.context).changeAddShopCartRequest("add", item.getpId(), item.getpAddType());
  }
}
