// Stand-in for the Umeng push message handler (no push service here): builds the notification for a received message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

    /**
     * 收到推送时调用；返回 null 表示使用默认通知样式。
     */
    public Notification getNotification(Context context, a_2 msg) {
        return null;
    }
}
