/*
 * Sends the user to LoginActivity from an activity or a fragment. If the chat client was logged in
 * before, it also logs it out, using result callbacks that ignore the outcome. Separately, it can
 * record an item view's left and top position.
 */
package com.brirero.wxshop.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.ChatClient;
import com.brirero.wxshop.activity.login.LoginActivity;

public final class LoginRedirect {

	public static void loginFromActivity(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		//使环信服务端中设备登录列表中的登录项删除
		if (ChatClient.getInstance().isLoggedInBefore()) {
			ChatClient.getInstance().logout(true, new LogoutCallback());
		}
	}

	public static void loginFromFragment(Fragment fragment, Context context) {
		fragment.startActivity(new Intent(context, LoginActivity.class));
		//使环信服务端中设备登录列表中的登录项删除
		if (ChatClient.getInstance().isLoggedInBefore()) {
			ChatClient.getInstance().logout(true, new ChatLogoutCallback());
		}
	}

	public int top, left;

	/**
	 * Stores only the item view's left and top in the public fields and returns this for chaining.
	 */
	public final LoginRedirect captureBounds(RecyclerView.ViewHolder viewHolder) {
		final View view = viewHolder.itemView;
		left = view.getLeft();
		top = view.getTop();
		view.getRight();
		view.getBottom();
		return this;
	}

}
