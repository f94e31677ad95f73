/*
 * Handles the reply to the remaining-chances request from ShakeLotteryCountTask. The loading
 * dialog is dismissed first on every path. On 200 it stores the count string in activity.time,
 * resets the shake counter, registers the sensor listener, and shows the count in a styled
 * sentence. On 303 it redirects to login and closes the activity; other codes and failures show a
 * toast only, and the sensor listener is not registered on those paths.
 */
package com.brirero.wxshop.activity.shake;

import android.hardware.SensorManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.CommonBean;
import com.brirero.wxshop.login.LoginRedirect;

/**
 * 获取摇一摇次数回调
 */
final class ShakeLotteryCountCallback implements HttpCallback
{
	private ShakeLotteryCountTask task;

	ShakeLotteryCountCallback(ShakeLotteryCountTask task)
	{
		this.task = task;
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error)
	{
		task.activity.dismissLoadingDialog(task.activity.getActivity());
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

	@Override
	public final void onSuccess(Object responseObject)
	{
		CommonBean bean = (CommonBean) responseObject;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (bean != null)
		{
			if (bean.getCode() == 200)
			{
				task.activity.shakeCount = 0;
				// Stored as a string; the sensor listener compares it with "0" to decide whether
				// any chances are left.
				task.activity.time = bean.getResult();
				// Shaking is only enabled here, after the count is known.
				task.activity.sensorManager.registerListener(
						task.activity.sensorEventListener,
						task.activity.sensor,
						SensorManager.SENSOR_DELAY_UI);
				SpannableString spannableString = new SpannableString("您今天还有 "
						+ bean.getResult() + " 次摇一摇机会");
				// The prefix "您今天还有 " is 6 characters (five Chinese characters and a space), so
				// the span from 6 to 6 plus the length covers exactly the number; for result "12"
				// that is 6 to 8.
				spannableString.setSpan(new TextAppearanceSpan(task.activity.getActivity(),
						R.style.TextAppearanceSecondaryMini),
						6,
						6 + bean.getResult().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				task.activity.mShakeTime.setText(spannableString,
						TextView.BufferType.SPANNABLE);
			}
			else if (bean.getCode() == 303)
			{
				Toast.makeText(task.activity.getActivity(), bean.getMsg(),
						Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
				task.activity.finish();
			}
			else
			{
				Toast.makeText(App.getContext(), bean.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
