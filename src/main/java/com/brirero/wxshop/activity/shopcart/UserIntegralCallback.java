/*
 * Applies the point balance fetched by UserIntegralTask to SettlementActivity. On code 200 it
 * stores the result in userPointCount and shows it with a label in mUserPoint. Code 303 toasts the
 * message and redirects to login, and other codes only toast the message. No loading dialog is
 * touched here.
 */
package com.brirero.wxshop.activity.shopcart;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.order.UserTotalIntegralRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class UserIntegralCallback implements HttpCallback {
	private UserIntegralTask task;

	UserIntegralCallback(final UserIntegralTask task) {
		this.task = task;
	}
	
	@Override
	public final void onSuccess(final Object obj) {
		UserTotalIntegralRequestBean userTotalIntegralRequestBean = (UserTotalIntegralRequestBean) obj;
		if (userTotalIntegralRequestBean.getCode() == 200) {
			// The balance is kept on the activity as well as shown, so the activity holds the
			// value for later use.
			task.activity.userPointCount = userTotalIntegralRequestBean.getResult();
			task.activity.mUserPoint.setText("换购币余额:"
					+ userTotalIntegralRequestBean.getResult());
		} else if (userTotalIntegralRequestBean.getCode() == 303) {
			Toast.makeText(task.activity.getActivity(),
					userTotalIntegralRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(task.activity.getActivity());
		} else {
			Toast.makeText(task.activity.getActivity(),
					userTotalIntegralRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		// A failure ends in the same fixed toast with or without an error object.
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "获取数据失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(task.activity.getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}
}
