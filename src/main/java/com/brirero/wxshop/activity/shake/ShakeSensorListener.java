/*
 * Turns sensor readings into a lottery draw. A reading counts as a shake when the absolute value
 * on any axis exceeds 17. Location must already be known. The activity's changeShakeCount must
 * then return 1: with time "0" it opens the finish screen, and otherwise it unregisters itself,
 * starts the animation and sound, and posts handler message 0 after 2000 ms. The draw and count
 * callbacks register the listener again.
 */
package com.brirero.wxshop.activity.shake;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.Toast;

import org.springframework.util.StringUtils;

/**
 * 摇一摇传感器
 * */
final class ShakeSensorListener implements SensorEventListener
{
	private ShakeActivity activity;

	ShakeSensorListener(ShakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}

	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		float x = Math.abs(event.values[0]);
		float y = Math.abs(event.values[1]);
		float z = Math.abs(event.values[2]);
		// For example, values (3, -18.5, 2) trigger because abs(-18.5) is above 17, while (16, 10,
		// 9) do not.
		if (x > 17 || y > 17 || z > 17)
		{
			if (!StringUtils.isEmpty(activity.latitude)
					&& !StringUtils.isEmpty(activity.longitude))
			{
				// Any other return value is ignored; the callbacks set shakeCount back to 0.
				if (activity.changeShakeCount() == 1)
				{
					if ("0".equals(activity.time))
					{
						Intent intent = new Intent(activity.getActivity(), ShakeFinishWinAwardActivity.class);
						intent.putExtra("tip", "2");
						activity.startActivity(intent);
					}
					else
					{
						// Unregistering stops further shakes from firing while the draw is under
						// way.
						activity.sensorManager.unregisterListener(this);
						activity.startAnimation();
						activity.playSound(activity.mShakeSoundId);
						activity.mHandler.sendEmptyMessageDelayed(0, 2000);
					}
				}
			}
			else
			{
				Toast.makeText(activity.getActivity(),
						"地理位置获取失败,请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
