/*
 * Handles the reply to the back-order update sent by UpdateBackOrderTask, which exposes the
 * activity through its field. Both callbacks dismiss the loading dialog before anything else. A
 * null reply and a transport failure show the same fixed failure toast.
 */
package com.brirero.wxshop.activity.afterservice;

import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.afterservice.ReturnProductBean;
import com.brirero.wxshop.login.LoginRedirect;

final class UpdateBackOrderCallback implements HttpCallback {
	private UpdateBackOrderTask task;

	UpdateBackOrderCallback(UpdateBackOrderTask task) {
		this.task = task;
	}
	/**
	 * Only a 200 code shows success and finishes the screen; 303 sends the user to log in, and any
	 * other code shows the server's message.
	 */
	@Override

	public final void onSuccess(Object result) {
		ReturnProductBean bean = (ReturnProductBean) result;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (bean != null) {
			if (bean.getCode() == 200) {
				Toast.makeText(task.activity.getActivity(), "提交成功!",
						Toast.LENGTH_SHORT).show();
				// Unlike the return and exchange callbacks, success only finishes this screen; no
				// result is set and OrderActivity is not opened.
				task.activity.finish();
			} else if (bean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), bean.getMsg(),
						Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(), bean.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.activity.getActivity(), "提交失败！",
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public final void onFailed(h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		// The error argument is not inspected; every transport failure gets this one message.
		Toast.makeText(task.activity.getActivity(), "提交失败！",
				Toast.LENGTH_SHORT).show();
	
	}

}
