/*
 * Dialog button listener whose only action is to dismiss the clicked dialog.
 */
package com.brirero.wxshop.adapter;

import android.content.DialogInterface;

final class CancelDialogDismissListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
