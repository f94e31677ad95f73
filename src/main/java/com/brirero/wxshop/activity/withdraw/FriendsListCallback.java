/*
 * Handles the fan-list reply for FriendsActivity. On code 200 it switches between the list and the
 * blank layout and binds a new FriendsAdapter to the returned list. On 303 it shows the message,
 * sends the user to login and finishes the screen. Other codes only show the message, and a failed
 * request shows a fixed failure toast.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.FriendsAdapter;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.bean.withdraw.FriendsBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.List;

/**
 * 我的粉丝列表
 */
final class FriendsListCallback implements HttpCallback {
	private FriendsActivity activity;

	FriendsListCallback(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		FriendsBean bean = (FriendsBean) obj;
		// The dialog is dismissed before the code check, so every success branch, including errors
		// reported by the server, leaves no dialog on screen.
		activity.dismissLoadingDialog(activity.getActivity());
		if (bean.getCode() == 200) {
			List<UserCenterResult> list = bean.getResult().getList();
			// 没有粉丝时显示空布局
			if (list != null && list.size() > 0) {
				activity.mBlankLayout.setVisibility(View.GONE);
				activity.mListView.setVisibility(View.VISIBLE);
				activity.mListView.setAdapter(new FriendsAdapter(activity.getActivity(), list));
			} else {
				activity.mBlankLayout.setVisibility(View.VISIBLE);
				activity.mListView.setVisibility(View.GONE);
			}
		} else if (bean.getCode() == 303) {
			Toast.makeText(activity.getActivity(), bean.getMsg(),
					Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
			activity.finish();
		} else {
			Toast.makeText(activity.getActivity(), bean.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取粉丝列表失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取粉丝列表失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
