/*
 * Handles the reply to the fan-detail request for FriendsDetailActivity and writes the week and
 * month figures straight into that activity's text views. Code 200 fills the views. Code 303 shows
 * the server message and sends the user to login. Any other code only shows the message, and a
 * failed request shows a fixed failure toast.
 */
package com.brirero.wxshop.activity.withdraw;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.activation.FriendDetailBean;
import com.brirero.wxshop.bean.activation.FriendDetailResult;
import com.brirero.wxshop.login.LoginRedirect;

/**
 * 粉丝详情：本周/本月的销售额和新增粉丝数
 */
final class FriendDetailCallback implements HttpCallback {
	private FriendsDetailActivity activity;

	FriendDetailCallback(FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object response) {
		FriendDetailBean bean = (FriendDetailBean) response;
		if (bean.getCode() == 200) {
			FriendDetailResult result = bean.getResult();
			// 销售额和粉丝数两块各显示一次本周、本月的日期范围
			activity.mWeekDate.setText(result.getWeekDate());
			// Totals arrive as strings and are shown with a yuan sign in front, e.g. "120.50"
			// becomes "¥120.50"; fan counts below get no prefix.
			activity.mWeekTotalPrice.setText("¥" + result.getWeekTotalPrice());
			activity.mMonthDate.setText(result.getMonthDate());
			activity.mMonthTotalPrice.setText("¥" + result.getMonthTotalPrice());
			activity.mWeekDate1.setText(result.getWeekDate());
			activity.mWeekFansAmount.setText(result.getWeekFansAmount());
			activity.mMonthDate1.setText(result.getMonthDate());
			activity.mMonthFansAmount.setText(result.getMonthFansAmount());
		} else if (bean.getCode() == 303) {
			Toast.makeText(activity.getActivity(), bean.getMsg(),
					Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			Toast.makeText(activity.getActivity(), bean.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取粉丝详情失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取粉丝详情失败！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
