/*
 * Runs a 60-second countdown on a TextView: it blocks clicks, then a Timer ticks once a second
 * through CountDownTask into CountDownUpdater.
 */
package com.brirero.wxshop.utils.countdown;

import android.app.Activity;
import android.widget.TextView;

import java.util.Timer;

public final class CountDown {
	
	int remainingSeconds;
	
	public final void startCountDown(Activity activity,TextView textView){
		remainingSeconds = 60;
		textView.setClickable(false);
		Timer timer = new Timer();
		timer.schedule(new CountDownTask(this ,activity, textView, timer), 1000, 1000);
	}
}
