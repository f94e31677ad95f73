// Stand-in for the Easemob helpdesk SDK's ChatClient (no chat service here): initialisation, a sign-in kept in memory that reports through the callback on a background thread, and the chat manager of the signed-in visitor.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public final class ChatClient {

    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_INVALID_ACCOUNT = 2;

    private static final ChatClient sInstance = new ChatClient();

    private final ChatManager chat = new ChatManager(this);
    private Options options;
    private String currentUser;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return sInstance;
    }

    /**
     * init here only stores the options and always returns true, ignoring the context; nothing
     * connects to a chat service.
     */
    public synchronized boolean init(Context context, Options options) {
        this.options = options;
        return true;
    }

    public ChatManager getChat() {
        return chat;
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    /** 是否已登录过（未退出） */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * 登录客服账号；结果在后台线程回调。
     */
    public void login(final String userName, final String password, final Callback callback) {
        // No server is contacted: the thread only checks that init ran and that both strings are
        // non-empty, then records the name, so any password succeeds.
        new Thread(() -> {
            int error = 0;
            synchronized (ChatClient.this) {
                if (options == null) {
                    error = ERROR_NOT_INITIALIZED;
                } else if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                    error = ERROR_INVALID_ACCOUNT;
                } else {
                    currentUser = userName;
                }
            }
            if (error == ERROR_NOT_INITIALIZED) {
                callback.onError(error, "客服未初始化");
            } else if (error == ERROR_INVALID_ACCOUNT) {
                callback.onError(error, "用户名或密码为空");
            } else {
                callback.onSuccess();
            }
        }, "chat-login").start();
    }

    /**
     * 退出客服账号；结果在后台线程回调。
     */
    public void logout(boolean unbindToken, final Callback callback) {
        // unbindToken is ignored.
        synchronized (this) {
            currentUser = null;
        }
        new Thread(() -> callback.onSuccess(), "chat-logout").start();
    }

    /**
     * 初始化参数。
     */
    public static final class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
