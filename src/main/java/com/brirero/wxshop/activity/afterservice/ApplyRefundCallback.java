/*
 * Handles the server reply to a refund application made from ApplyRefundActivity. Code 200 opens
 * OrderActivity with the "fragment" extra set to "afterservice" and finishes the current screen.
 * Code 303 shows the server message and sends the user to log in. Any other code, and any
 * transport failure, shows a toast.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.bean.afterservice.ApplyRefundBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ApplyRefundCallback implements HttpCallback {

	private ApplyRefundActivity activity;

	ApplyRefundCallback(ApplyRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		ApplyRefundBean applyRefundBean = (ApplyRefundBean) result;
		if (applyRefundBean.getCode() == 200) {
			Intent intent = new Intent();
			intent.putExtra("fragment", "afterservice");
			intent.setClass(activity.getActivity(), OrderActivity.class);
			activity.startActivity(intent);
			// The screen is finished right after OrderActivity starts, so Back does not return to
			// the refund form.
			activity.finish();
		} else if (applyRefundBean.getCode() == 303) {
			Toast.makeText(activity.getApplicationContext(),
					applyRefundBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			// A null server message falls back to a fixed refund-failed text, so the toast is
			// never empty.
			if (applyRefundBean.getMsg() != null) {
				Toast.makeText(activity.getActivity(), applyRefundBean.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getActivity(), "申请退款失败，请稍后重试！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onFailed(h.b error) {
		// Both branches show the same long toast; the error object's content is not used.
		if (error == null) {
			Toast.makeText(activity.getBaseContext(), "申请退款失败，请稍后重试！",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getBaseContext(), "申请退款失败，请稍后重试！",
					Toast.LENGTH_LONG).show();
		}
	}
}
