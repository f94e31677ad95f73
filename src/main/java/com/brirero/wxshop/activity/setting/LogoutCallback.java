/*
 * Handles the reply to the logout request that SettingActivity.exitApp posts after showing a
 * loading dialog; every path dismisses that dialog. A 200 reply clears the app token and logs the
 * chat client out, only if it had logged in before, then closes the settings screen. Other codes
 * show the server message and leave the local token in place.
 */
package com.brirero.wxshop.activity.setting;

import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.TokenRefreshResponseBean;

final class LogoutCallback implements HttpCallback {
	private SettingActivity activity;
	private WxshopApp app;
	LogoutCallback(SettingActivity activity, WxshopApp wxshopApp){
		this.activity=activity;
		app=wxshopApp;
	}
	@Override
	public final void onSuccess(final Object responseBean) {
		TokenRefreshResponseBean changePasswordBean = (TokenRefreshResponseBean) responseBean;
		if (changePasswordBean.getCode() == 200) {
			activity.dismissLoadingDialog(activity.getActivity());
			app.setToken((Token) null);
			if (ChatClient.getInstance().isLoggedInBefore()) {

				// ChatLogoutCallback ignores the outcome, so the screen finishes below whether or
				// not the chat logout succeeds.
				ChatClient.getInstance().logout(true, new ChatLogoutCallback());

			}
			activity.finish();
		} else {
			activity.dismissLoadingDialog(activity.getActivity());
			Toast.makeText(activity.getActivity(), changePasswordBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "退出登录失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "退出登录失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
