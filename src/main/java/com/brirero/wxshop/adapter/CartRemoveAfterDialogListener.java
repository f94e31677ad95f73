/*
 * Confirm-button listener that dismisses its dialog and sends a "remove" cart request through the
 * ShopcartActivity. It takes the item from the creating ShopcartAdapter$5 instead of holding the
 * item itself.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

import com.brirero.wxshop.activity.shopcart.ShopcartActivity;

final class CartRemoveAfterDialogListener
  implements DialogInterface.OnClickListener
{
  // anonymous listener inside ShopcartAdapter that created this dialog listener
  private ShopcartAdapter$5 source;
  
  CartRemoveAfterDialogListener(ShopcartAdapter$5 source)
  {
    this.source = source;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // pId, pAddType and id are all read from source.val$item at click time.
    dialog.dismiss();
    ((ShopcartActivity)this.source.this$0.context).changeReduceOrDeleteShopCartRequest("remove", this.source.val$item.getpId(), this.source.val$item.getpAddType(), this.source.val$item.getId());
  }
}
