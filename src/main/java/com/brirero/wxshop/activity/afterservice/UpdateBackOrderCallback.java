package com.brirero.wxshop.activity.afterservice;

import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;

final class UpdateBackOrderCallback implements HttpCallback {
	private UpdateBackOrderTask task;

	UpdateBackOrderCallback(UpdateBackOrderTask task) {
		this.task = task;
	}
	/**
	 * The result is not inspected. Any delivered response shows success and finishes the screen.
	 */
	@Override

	public final void onSuccess(Object result) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		Toast.makeText(task.activity.getActivity(), "提交成功!",
				Toast.LENGTH_SHORT).show();
		task.activity.finish();
	}
	@Override
	public final void onFailed(h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		Toast.makeText(task.activity.getActivity(), "提交失败！",
				Toast.LENGTH_SHORT).show();
	
	}

}
