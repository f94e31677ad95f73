/*
 * Performs one countdown tick on the UI thread: it decrements the shared remainingSeconds, shows
 * it, and once below zero stops the Timer and re-enables clicks.
 */
package com.brirero.wxshop.utils.countdown;

import com.hyphenate.helpdesk.R;

final class CountDownUpdater implements Runnable {

	private CountDownTask task;

	CountDownUpdater(CountDownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.countDown.remainingSeconds--;
		task.textView.setTextColor(task.activity.getResources().getColor(R.color.gray));
		task.textView.setText(task.countDown.remainingSeconds+"秒后重新获取");
		// Starting at 60, the 61st tick reaches -1, so the label comes back about 61 seconds after
		// start, and the -1 text set just above is replaced in the same run.
		if(task.countDown.remainingSeconds<0){
			task.timer.cancel();
			task.textView.setText("重新获取");
			task.textView.setTextColor(task.activity.getResources().getColor(R.color.orange));
			task.textView.setClickable(true);
		}
	}
}
