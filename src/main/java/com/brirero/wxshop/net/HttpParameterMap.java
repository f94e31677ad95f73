/*
 * Builds a request parameter map preloaded with a millisecond timestamp, source ANDROID, the
 * device id and the app version code, all as strings; callers add their own keys afterwards.
 */
package com.brirero.wxshop.net;

import android.content.Context;

import com.brirero.baselib.util.AppUpdater;
import com.brirero.baselib.util.Shell;

import java.util.HashMap;

public class HttpParameterMap extends HashMap<String, String> {
	public HttpParameterMap(Context context) {
		super();
		put("timestamp", System.currentTimeMillis() + "");
		put("source", "ANDROID");
		put("udid", Shell.getUdid(context));
		put("version", AppUpdater.getVersionCode(context) + "");
	}

}
