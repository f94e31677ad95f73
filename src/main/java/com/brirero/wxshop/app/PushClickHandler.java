/*
 * Handles a tap on a push notification by reading string values from msg.s, then either starting
 * an APK download or opening a screen. A present update value starts the download at once for type
 * "all", and otherwise only when the pushed version is higher than the installed one. Without an
 * update value, UserCenterActivity is opened first if the app tracks no activities, and then a
 * second screen is chosen by target. The two message targets also reset the unread flags that
 * PushMessageHandler sets.
 */
package com.brirero.wxshop.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirero.baselib.app.App;
import com.brirero.baselib.util.AppUpdater;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.goods.GoodsTopicActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.message.OfficialAndSystemMessageActivity;
import com.brirero.wxshop.activity.sign.HeadLineActivity;
import com.umeng.message.UmengNotificationClickHandler;

import org.springframework.util.StringUtils;

final class PushClickHandler extends UmengNotificationClickHandler {

	private WxshopApp app;
	
	PushClickHandler(WxshopApp app) {
		this.app = app;
	}

	@Override
	public void launchApp(Context context, com.umeng.message.a.a_2 msg) {

		String pAddType = msg.s.get("pAddType");
		String imgUrl = msg.s.get("imgUrl");
		String target = msg.s.get("target");
		String title = msg.s.get("title");
		String clickImageUrl = msg.s.get("clickImageUrl");
		String update = msg.s.get("update");
		String version = msg.s.get("version");
		String type = msg.s.get("type");

		// A non-null update value wins: this branch opens no screen, whatever target holds.
		if (update != null) {

			if ("all".equals(type)) {
				new com.brirero.wxshop.update.ApkDownloadNotifier(App.getContext())
						.startDownload(update);
			} else {
				// E.g. version "12" with an installed code of 11 starts the download; with 12 or
				// higher installed, nothing happens.
				int versionCode = Integer.valueOf(version);
				int curVersionCode = AppUpdater.getVersionCode(context);
				if (versionCode > curVersionCode) {
					new com.brirero.wxshop.update.ApkDownloadNotifier(App.getContext())
							.startDownload(update);
				}
			}
		} else {

			if (app.getActivitySet() == null
					|| app.getActivitySet().size() == 0) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(App.getContext(), UserCenterActivity.class);
				app.startActivity(intent);
			}

			Intent intent = new Intent();
			// The new-task flag is needed because activities are started from the application, not
			// from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if ("product".equals(target)) {
				// Query pairs are appended straight onto clickImageUrl with no encoding, e.g. "u?"
				// with title "A", imgUrl "i" and pAddType "2" gives "u?title=A&image=i&type=2".
				String detailUrl = clickImageUrl + "title=" + title + "&image="
						+ imgUrl + "&type=" + pAddType;
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(app.getApplicationContext());
				String userIndetity = sharedPreferences.getString(
						"userIdentity", "");
				// The identity pair is added only when a non-empty userIdentity is stored.
				if (!StringUtils.isEmpty(userIndetity)) {
					detailUrl += "&identity=" + userIndetity;
				}

				intent.putExtra("goodsDetailUrl", detailUrl);
				intent.setClass(context, GoodsdetailActivity.class);
				app.startActivity(intent);

			} else if ("topic".equals(target)) {
				intent.putExtra("clickImageUrl", clickImageUrl);
				intent.putExtra("title", title);
				intent.setClass(context, GoodsTopicActivity.class);
				app.startActivity(intent);
			} else if ("OFFICIALMESSAGE".equals(target)) {
				PreferenceManager.getDefaultSharedPreferences(
						App.getContext()).edit()
						.putString("OFFICIALMESSAGE", "false").commit();
				intent.setClass(context, OfficialAndSystemMessageActivity.class);
				intent.putExtra("message", 0);
				app.startActivity(intent);
			} else if ("SYSTEMMESSAGE".equals(target)) {
				PreferenceManager.getDefaultSharedPreferences(
						App.getContext()).edit()
						.putString("SYSTEMMESSAGE", "false").commit();
				intent.setClass(context, OfficialAndSystemMessageActivity.class);
				intent.putExtra("message", 1);
				app.startActivity(intent);
			} else if ("HEADLINEMESSAGE".equals(target)) {
				intent.setClass(context, HeadLineActivity.class);
				app.startActivity(intent);
			}
		}
	}
}
