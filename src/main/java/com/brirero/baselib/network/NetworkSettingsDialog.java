/*
 * Posts the network prompt to the UI thread, so any thread may call it.
 */
package com.brirero.baselib.network;

import android.app.Activity;

public final class NetworkSettingsDialog
{

  public static void showNetworkSettingsDialog(Activity activity)
  {
	 activity.runOnUiThread(new NetworkSettingsDialogTask(activity));
  }
}
