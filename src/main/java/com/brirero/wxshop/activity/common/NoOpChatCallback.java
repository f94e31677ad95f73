/*
 * Empty chat callback passed to ChatClient.logout, so logout success, progress and errors are all
 * ignored.
 */
package com.brirero.wxshop.activity.common;

import com.hyphenate.helpdesk.callback.Callback;

final class NoOpChatCallback implements Callback {

    @Override
    public final void onError(int code, String error) {
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
    }

}
