/*
 * Logout callback whose success, error and progress handlers are all empty, so the result is
 * ignored.
 */
package com.brirero.wxshop.login;

import com.hyphenate.helpdesk.callback.Callback;

final class ChatLogoutCallback implements Callback {

	@Override
	public final void onSuccess() {
	}

	@Override
	public final void onError(int errorCode, String errorMsg) {
	}

	@Override
	public final void onProgress(int pos, String msg) {
	}
}
