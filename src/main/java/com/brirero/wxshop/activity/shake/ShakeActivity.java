/*
 * Runs the shake-to-draw screen. onResume restarts location and runs ShakeLotteryCountTask to
 * fetch the remaining draws, while helper listener and task classes fill latitude, longitude, time
 * and shakeCount on this activity. startAnimation, playSound and changeShakeCount are
 * package-visible so those classes can call them, and a message with what 0 sent to mHandler
 * starts ShakeDrawTask. onPause unregisters the sensor listener and stops location, and onDestroy
 * frees the location client and the tone generator.
 */
package com.brirero.wxshop.activity.shake;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;

import java.lang.ref.WeakReference;

/**
 * 摇一摇抽奖：定位成功且还有抽奖次数时，摇动手机播放动画和声音，2 秒后抽奖
 */
@ContentView(layoutId = R.layout.activity_shake)
public class ShakeActivity extends CommonTitleActivity
{
	@ViewId(viewId = R.id.activity_shake_image)
	ImageView mShakeImage;
	// 剩余次数
	@ViewId(viewId = R.id.activity_shake_time)
	TextView mShakeTime;

	/**
	 * Lottery id read from the launching intent; null when the extra is missing.
	 */
	String lotteryId;
	// 定位结果，由 ShakeLocationListener 填写
	String latitude;
	String longitude;
	// 剩余抽奖次数，由 ShakeLotteryCountCallback 填写
	String time;
	// 本轮摇动次数，只有第一次摇动触发抽奖，回调里重置为 0
	int shakeCount;

	SensorManager sensorManager;
	Sensor sensor;
	SensorEventListener sensorEventListener;
	// 摇动和中奖的提示音（ToneGenerator 的音调）
	int mShakeSoundId = ToneGenerator.TONE_PROP_BEEP;
	int mWinSoundId = ToneGenerator.TONE_PROP_ACK;
	// 动画结束后抽奖
	Handler mHandler = new ShakeHandler(this);

	private ToneGenerator mToneGenerator;
	private AMapLocationClient mLocationClient;
	private WxshopApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		commonTitleBarInit("摇一摇");
		app = (WxshopApp) getApplicationContext();
		lotteryId = getIntent().getStringExtra("lotteryId");
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorEventListener = new ShakeSensorListener(this);
		// One generator at maximum volume on the music stream serves every tone, and it is
		// released in onDestroy.
		mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		// Creating the location client may throw; mLocationClient then stays null, and onResume,
		// onPause and onDestroy all check for null, so the screen still opens without location.
		try
		{
			mLocationClient = new AMapLocationClient(getApplicationContext());
			mLocationClient.setLocationListener(new ShakeLocationListener(this));
		}
		catch (Exception e)
		{
			Log.d("AmapError", "location client not created: " + e);
		}
	}

	/**
	 * 每次回到本页（含从结果页返回）都重新获取剩余次数，成功后才开始监听摇动
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (mLocationClient != null)
		{
			mLocationClient.startLocation();
		}
		showLoadingDialog(getActivity());
		new ShakeLotteryCountTask(this, app).execute();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Unregistering on every pause means shake events stop whenever the screen leaves the
		// foreground, such as when a result dialog opens on top.
		sensorManager.unregisterListener(sensorEventListener);
		if (mLocationClient != null)
		{
			mLocationClient.stopLocation();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mLocationClient != null)
		{
			mLocationClient.onDestroy();
		}
		// mToneGenerator is always set in onCreate, so no null check is made here.
		mToneGenerator.release();
	}

	/**
	 * Pre-increments and returns the new value, so the first shake of a round returns 1 and the
	 * next returns 2.
	 */
	final int changeShakeCount()
	{
		return ++shakeCount;
	}

	/**
	 * 摇动动画：图片左右摆动，直到抽奖结果回来（回调里 clearAnimation）
	 */
	final void startAnimation()
	{
		// Swings from -20 to 20 degrees around the image centre (0.5 of its own width and height);
		// each 150 ms pass reverses, so one full swing out and back takes 300 ms.
		RotateAnimation animation = new RotateAnimation(-20, 20,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(150);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		mShakeImage.startAnimation(animation);
	}

	final void playSound(int soundId)
	{
		// Plays the ToneGenerator tone type soundId for 300 ms on the shared generator.
		mToneGenerator.startTone(soundId, 300);
	}

	/**
	 * SIM 卡的 IMSI，取不到（无卡或无权限）时为 null
	 */
	final String getIMSI(Activity activity)
	{
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			return telephonyManager.getSubscriberId();
		}
		catch (SecurityException e)
		{
			return null;
		}
	}

	/**
	 * Holds the activity only weakly, so a pending message does not keep a finished screen in
	 * memory; if the activity has been collected the message is dropped.
	 */
	static final class ShakeHandler extends Handler
	{
		private final WeakReference<ShakeActivity> activityRef;

		ShakeHandler(ShakeActivity activity)
		{
			this.activityRef = new WeakReference<ShakeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			ShakeActivity activity = activityRef.get();
			// Only what 0 starts a draw, and any other message code is ignored; the draw task gets
			// the activity and its application object.
			if (activity != null && msg.what == 0)
			{
				new ShakeDrawTask(activity, activity.app).execute();
			}
		}
	}
}
