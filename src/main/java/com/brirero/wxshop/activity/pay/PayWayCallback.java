/*
 * Receives the provider list requested by PayWayTask. It dismisses the loading dialog opened in
 * getPayWayRequest and hands the list to showPayWays. On failure it only shows a toast, so the
 * rows keep their current visibility.
 */
package com.brirero.wxshop.activity.pay;

import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.paycenter.PayWayBean;

import java.util.ArrayList;

final class PayWayCallback implements HttpCallback {

	/**
	 * The activity is reached through the task's package-private field.
	 */
	private PayWayTask task;

	PayWayCallback(PayWayTask task) {
		super();
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object o) {
		// The cast assumes the response object is an ArrayList; any other type throws
		// ClassCastException here.
		ArrayList<PayWayBean> mPayWayBean = (ArrayList<PayWayBean>) o;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		task.activity.showPayWays(mPayWayBean);
	}

	@Override
	public final void onFailed(h.b error) {
		// Every failure branch dismisses the dialog and shows the same text.
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "获取支付信息失败", Toast.LENGTH_SHORT).show();
		} else if ("fail".equals(null)) {
			Toast.makeText(task.activity.getActivity(), "获取支付信息失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "获取支付信息失败", Toast.LENGTH_SHORT).show();
		}
	}

}
