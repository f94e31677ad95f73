/*
 * Handles the signed union pay response by first making the union row clickable again. A result of
 * "fail" shows the server's error message. Any other result passes the returned tn to
 * UPPayAssistEx.startPay, and the activity then reads the outcome from the pay_result extra in
 * onActivityResult.
 */
package com.brirero.wxshop.activity.pay;

import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.paycenter.UnionPayBean;
import com.unionpay.UPPayAssistEx;

final class UnionPayCallback implements HttpCallback {

	private UnionPayTask task;

	UnionPayCallback(UnionPayTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onSuccess(Object obj) {
		UnionPayBean unionPayBean = (UnionPayBean) obj;
		task.activity.mUnionPay.setClickable(true);
		// Any result other than "fail", including null, goes on to start the payment.
		if ("fail".equals(unionPayBean.getResult())) {
			Toast.makeText(task.activity.getActivity(),
					unionPayBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
		} else {
			// Exceptions thrown by startPay are only printed, so the user sees no message for
			// them.
			try {
				UPPayAssistEx.startPay(task.activity.getActivity(), null, null,
						unionPayBean.getTn(), "00");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailed(h.b error) {
		// The row is re-enabled first so the user can retry after any failure.
		task.activity.mUnionPay.setClickable(true);
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "支付失败",
					Toast.LENGTH_SHORT).show();
		} else if ("fail".equals(null)) {
			Toast.makeText(task.activity.getActivity(), "支付失败",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "支付失败",
					Toast.LENGTH_SHORT).show();
		}
	}

}
