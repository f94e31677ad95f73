/*
 * Fills MyIntergrationActivity's total, usable and pending exchange-coin views from a successful
 * reply, writing each value as the server sends it. Code 303 shows the message and redirects to
 * login, and other codes only show the message. A failed request dismisses the loading dialog and
 * shows a fixed toast.
 */
package com.brirero.wxshop.activity.withdraw;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.withdraw.MyIntergrationBean;
import com.brirero.wxshop.bean.withdraw.MyIntergrationResultBean;
import com.brirero.wxshop.login.LoginRedirect;

/**
 * 我的换购币详情：总额、可用、待发放
 */
final class IntegrationCallback implements HttpCallback {
	private MyIntergrationActivity activity;

	IntegrationCallback(MyIntergrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		MyIntergrationBean bean = (MyIntergrationBean) obj;
		if (bean.getCode() == 200) {
			MyIntergrationResultBean result = bean.getResult();
			activity.mIntergrationAmount.setText(result.getTotal());
			activity.mCanBeUseIntergration.setText(result.getUsable());
			activity.mStayOutIntergration.setText(result.getWaitSend());
		} else if (bean.getCode() == 303) {
			// Toasts on this path use the application context, while the login redirect still uses
			// the activity.
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
					Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取换购币信息失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取换购币信息失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
