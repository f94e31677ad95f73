/*
 * Handles the server's reply to a lottery draw posted by ShakeDrawTask, reading and changing state
 * on the task's ShakeActivity. A 200 reply opens one of three result screens: a win screen, a
 * not-won screen that carries the remaining count, or a no-chances-left screen. A 303 reply shows
 * the message, sends the user to login and closes the activity. Any other code, a null body or a
 * failed request resets the shake counter and registers the sensor listener again so the user can
 * shake once more, then shows a toast.
 */
package com.brirero.wxshop.activity.shake;

import android.content.Intent;
import android.hardware.SensorManager;
import android.widget.Toast;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.shake.ShakeIsWinAwardRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

/**
 * 抽奖回调
 */
final class ShakeDrawCallback implements HttpCallback
{
	/**
	 * Kept only to reach the task's activity, whose views, sensor objects and counters are read
	 * and changed here.
	 */
	private ShakeDrawTask task;

	ShakeDrawCallback(ShakeDrawTask task)
	{
		this.task = task;
	}

	@Override
	public final void onSuccess(Object responseObject)
	{
		ShakeIsWinAwardRequestBean isWinAwardRequestBean = (ShakeIsWinAwardRequestBean) responseObject;
		// Stops the shake animation that the sensor listener started, before any outcome is shown.
		task.activity.mShakeImage.clearAnimation();
		if (isWinAwardRequestBean != null)
		{
			if (isWinAwardRequestBean.getCode() == 200)
			{
				Intent intent = null;
				isWinAwardRequestBean.getResult();
				// Status "1" means a win; any other status falls through to the remaining-count
				// check.
				if ("1".equals(isWinAwardRequestBean.getResult().getStatus()))
				{ //中奖
					task.activity.playSound(task.activity.mWinSoundId);
					intent = new Intent(task.activity.getActivity(), ShakeWinAwardActivity.class);
					intent.putExtra("lotteryResultId", isWinAwardRequestBean.getResult().getLotteryResultId());
					intent.putExtra("productName", isWinAwardRequestBean.getResult().getProductName());
					task.activity.startActivity(intent);
				}
				else
				{
					// A positive count opens the not-won screen with the count as a string, for
					// example 3 becomes "3"; zero or less opens the finish screen.
					if (isWinAwardRequestBean.getResult().getCount() > 0)
					{ //未中奖
						intent = new Intent(
								task.activity.getActivity(),
								ShakeNotWinAwardActivity.class);
						intent.putExtra("time", isWinAwardRequestBean.getResult().getCount()+ "");
						task.activity.startActivity(intent);
					}
					else
					{ //抽奖次数为0
						intent = new Intent(
								task.activity.getActivity(),
								ShakeFinishWinAwardActivity.class);
						// Tip "1" marks chances running out after a draw; the sensor listener
						// sends "2" when a shake finds the count already at "0".
						intent.putExtra("tip", "1");
						task.activity.startActivity(intent);
					}

				}
			}
			else if (isWinAwardRequestBean.getCode() == 303)
			{
				Toast.makeText(task.activity.getActivity(),
						isWinAwardRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
				task.activity.finish();
			}
			else
			{
				// The sensor listener unregistered itself before the draw, so without this call no
				// further shake would be detected; shakeCount goes back to 0 so the next shake is
				// counted from the start.
				task.activity.shakeCount = 0;
				task.activity.sensorManager.registerListener(
						task.activity.sensorEventListener,
						task.activity.sensor,
						SensorManager.SENSOR_DELAY_UI);
				Toast.makeText(App.getContext(),
						isWinAwardRequestBean.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
		else
		{
			task.activity.shakeCount = 0;
			task.activity.sensorManager.registerListener(
					task.activity.sensorEventListener, task.activity.sensor,
					SensorManager.SENSOR_DELAY_UI);
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error)
	{
		task.activity.mShakeImage.clearAnimation();
		// Same recovery as an error reply: the counter is reset and the listener registered again,
		// so a failed request doesn't leave shaking disabled.
		task.activity.shakeCount = 0; //重置摇一摇次数为0
		task.activity.sensorManager.registerListener(
				task.activity.sensorEventListener, task.activity.sensor,
				SensorManager.SENSOR_DELAY_UI);
		if (error == null)
		{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT)
					.show();
		}
		else
		{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}
}
