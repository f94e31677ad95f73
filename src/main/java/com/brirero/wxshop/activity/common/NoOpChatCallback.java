package com.brirero.wxshop.activity.common;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Empty callback for the chat logout. Errors, progress and success are all ignored.
 */
final class NoOpChatCallback implements Callback {

    @Override
    public final void onError(int paramInt, String paramString) {
    }

    @Override
    public final void onProgress(int paramInt, String paramString) {
    }

    @Override
    public final void onSuccess() {
    }

}
