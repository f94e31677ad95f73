/*
 * Handles the sign-for response: on success or failure it clears the loading dialog and makes
 * mOperate clickable again, then shows a toast; code 200 also closes the activity, and 303 sends
 * the user to login.
 */
package com.brirero.wxshop.activity.order;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.order.SignForBean;
import com.brirero.wxshop.login.LoginRedirect;

/**
 * 签收请求回调
 */
final class SignForCallback implements HttpCallback {
	private SignForTask holder;

	SignForCallback(SignForTask holder) {
		this.holder = holder;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result is cast without a type check, and a null bean is reported as a failed
		// sign-for.
		SignForBean bean = (SignForBean) result;
		holder.activity.dismissLoadingDialog(holder.activity.getActivity());
		holder.activity.mOperate.setClickable(true);
		if (bean != null) {
			if (bean.getCode() == 200) { //已签收的代码
				Toast.makeText(holder.activity.getActivity(), "已签收", Toast.LENGTH_SHORT).show();
				holder.activity.finish();
			} else if (bean.getCode() == 303) {
				Toast.makeText(holder.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(holder.activity.getActivity());
			} else {
				Toast.makeText(holder.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(holder.activity.getActivity(), "签收失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		holder.activity.dismissLoadingDialog(holder.activity.getActivity());
		// mOperate is enabled again on failure too, so the user can retry.
		holder.activity.mOperate.setClickable(true);
		if (error == null) {
			Toast.makeText(holder.activity.getActivity(), "签收失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(holder.activity.getActivity(), "签收失败", Toast.LENGTH_SHORT).show();
		}
	}
}
