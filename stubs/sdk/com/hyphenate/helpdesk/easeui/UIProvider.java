// Stand-in for the Easemob helpdesk SDK's UIProvider (no chat UI here): keeps the application context the chat screens would use.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public final class UIProvider {

    private static final UIProvider sInstance = new UIProvider();

    private Context context;

    private UIProvider() {
    }

    public static UIProvider getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
