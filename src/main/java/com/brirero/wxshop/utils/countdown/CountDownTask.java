/*
 * One Timer tick for CountDown. It runs on the Timer's background thread, and a TextView may only
 * be touched on the UI thread, so each tick is posted through the activity as a CountDownUpdater.
 */
package com.brirero.wxshop.utils.countdown;

import android.app.Activity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

final class CountDownTask extends TimerTask {

	final CountDown countDown;
	final Activity activity;
	final TextView textView;
	final Timer timer;

	CountDownTask(CountDown countDown, Activity activity, TextView textView, Timer timer) {
		this.countDown = countDown;
		this.activity = activity;
		this.textView = textView;
		this.timer = timer;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new CountDownUpdater(this));
	}
}
