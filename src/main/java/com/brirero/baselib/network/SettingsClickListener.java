/*
 * Dialog button listener that reaches its activity through the NetworkSettingsDialogTask it was
 * built with; that task's activity must still be able to start screens when the button is pressed.
 */
package com.brirero.baselib.network;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Closes the dialog and opens the system network settings.
 */
final class SettingsClickListener implements DialogInterface.OnClickListener
{
  private NetworkSettingsDialogTask task;

  SettingsClickListener(NetworkSettingsDialogTask task)
  {
	this.task = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
	dialog.dismiss();
	task.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
  }
}
