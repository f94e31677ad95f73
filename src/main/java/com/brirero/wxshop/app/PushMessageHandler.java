/*
 * Runs as each push notification is built. For the customer service, official or system message
 * targets, it records an unread flag as the string "true" under a preference key equal to the
 * target. It then lets the base handler build the notification for every target, flagged or not.
 */
package com.brirero.wxshop.app;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirero.baselib.app.App;
import com.umeng.message.UmengMessageHandler;

final class PushMessageHandler extends UmengMessageHandler {

	@Override
	public Notification getNotification(Context context, com.umeng.message.a.a_2 msg) {
		String target = msg.s.get("target");
		if("CUSTOMERSERVICEMESSAGE".equals(target) ||"OFFICIALMESSAGE".equals(target) ||"SYSTEMMESSAGE".equals(target)){
			SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(App.getContext());
			if("CUSTOMERSERVICEMESSAGE".equals(target)){
				sharedPreferences.edit().putString("CUSTOMERSERVICEMESSAGE", "true").commit();
			}else if("OFFICIALMESSAGE".equals(target)){
				sharedPreferences.edit().putString("OFFICIALMESSAGE", "true").commit();
			}else if("SYSTEMMESSAGE".equals(target)){
				sharedPreferences.edit().putString("SYSTEMMESSAGE", "true").commit();
			}
		}
			return super.getNotification(context, msg);
	}

	
}
