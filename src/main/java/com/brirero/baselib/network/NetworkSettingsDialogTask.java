/*
 * Runs on the UI thread to build a prompt offering network settings or cancel, wiring
 * SettingsClickListener to the positive button and CancelClickListener to the negative one.
 */
package com.brirero.baselib.network;

import android.app.Activity;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.dialog.CommonDialog;

final class NetworkSettingsDialogTask implements Runnable
{
  final Activity activity;

  NetworkSettingsDialogTask(Activity activity)
  {
	this.activity = activity;
  }

  public final void run()
  {

	CommonDialog.Builder builder = new CommonDialog.Builder(activity);
	builder.setMessage("网络连接不可用,是否进行设置?");

	builder.setPositiveButton("设置", new SettingsClickListener(this));

	builder.setNegativeButton("取消", new CancelClickListener());

	// The builder is prepared first, but nothing is shown if the activity is no longer alive.
	if (!(CommonUtils.isActivityAlive(activity)))
	  return;
	builder.create().show();
  }
}
