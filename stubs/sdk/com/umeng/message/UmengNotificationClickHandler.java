// Stand-in for the Umeng notification click handler (no push service here): a click on a pushed notification opens the app.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

    /**
     * 用户点开推送通知时调用。
     */
    public void handleMessage(Context context, a_2 msg) {
        launchApp(context, msg);
    }

    /**
     * 打开应用的启动界面；子类可改为打开别的界面。
     */
    public void launchApp(Context context, a_2 msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
