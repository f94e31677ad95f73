// Stand-in for the Umeng push agent (no push service here): keeps the handlers, aliases and tags in memory and hands a pushed message to the registered handlers.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PushAgent {

    private static PushAgent sInstance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<String, String>();
    private final TagManager tagManager = new TagManager();
    private boolean enabled;
    private int displayNotificationNumber;
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    /** 开启推送 */
    public synchronized void enable() {
        enabled = true;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /** 应用启动统计（此处无统计服务） */
    public void onAppStart() {
    }

    /** 设置别名：同一类型只保留最新的一个 */
    public synchronized void addExclusiveAlias(String alias, String aliasType) {
        // The alias stays in this map only and is never sent to a push server.
        aliases.put(aliasType, alias);
    }

    public synchronized String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** 通知栏最多保留的条数 */
    public synchronized void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public synchronized int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public synchronized void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * 推送到达并被用户点开：先交给消息处理器生成通知，再交给点击处理器。
     * 推送未开启时不投递，返回 false。
     */
    public boolean deliverMessage(Map<String, String> extra) {
        UmengMessageHandler onMessage;
        UmengNotificationClickHandler onClick;
        synchronized (this) {
            if (!enabled) {
                return false;
            }
            onMessage = messageHandler;
            onClick = clickHandler;
        }
        a_2 msg = new a_2(extra);
        onMessage.getNotification(context, msg);
        onClick.handleMessage(context, msg);
        return true;
    }

    /**
     * 标签管理。
     */
    public static final class TagManager {
        private final Set<String> tags = new LinkedHashSet<String>();

        /** 添加标签 */
        public synchronized void a(String... newTags) {
            for (String tag : newTags) {
                tags.add(tag);
            }
        }

        public synchronized Set<String> getTags() {
            return new LinkedHashSet<String>(tags);
        }
    }
}
