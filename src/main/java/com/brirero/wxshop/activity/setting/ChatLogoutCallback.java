/*
 * Receives the chat client's logout result after an app logout and ignores success, error and
 * progress alike.
 */
package com.brirero.wxshop.activity.setting;

import com.hyphenate.helpdesk.callback.Callback;

final class ChatLogoutCallback implements Callback {
	@Override
	public final void onSuccess() {
	}

	@Override
	public final void onError(final int i, final String s) {

	}

	@Override
	public final void onProgress(final int i, final String s) {

	}
}
