/*
 * Copies each successful AMap fix into the activity's latitude and longitude as strings. The
 * sensor listener needs both to be non-empty before a shake counts, and the draw task sends them.
 * On an error code the fix is only logged and the previous values stay.
 */
package com.brirero.wxshop.activity.shake;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 位置信息回调
 */
final class ShakeLocationListener implements AMapLocationListener
{
	private ShakeActivity activity;

	ShakeLocationListener(ShakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(AMapLocation location)
	{
		if (location != null)
		{
			if (location.getErrorCode() == 0)
			{
				// String concatenation turns the double into its decimal text, for example 39.9
				// becomes "39.9".
				activity.latitude = location.getLatitude() + "";
				activity.longitude = location.getLongitude() + "";
			}
			else
			{
				Log.d("AmapError", "location Error, ErrCode:"
						+ location.getErrorCode() + ", errInfo:"
						+ location.getErrorInfo());
			}
		}

	}

}
