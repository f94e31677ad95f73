/*
 * Cancel-button handler for the network prompt; it only dismisses the dialog.
 */
package com.brirero.baselib.network;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{

  public final void onClick(DialogInterface dialog, int which)
  {
	dialog.dismiss();
  }
}
