/*
 * Handles the server reply to the prize-exchange post sent by ExchangeCashLineTask, reaching the
 * activity through the task's activity field. The loading dialog is dismissed first. A 200 code
 * with a positive result shows a success toast and closes the activity, while a zero or negative
 * result keeps it open and shows the server message. A 303 code opens login and closes the
 * activity; other codes, a null bean and network failures only toast.
 */
package com.brirero.wxshop.activity.shake;

import android.widget.Toast;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.shake.ShakeCashLineRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ExchangeCashLineCallback implements HttpCallback {

	private ExchangeCashLineTask task;
	
	ExchangeCashLineCallback(ExchangeCashLineTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(Object obj) {
		ShakeCashLineRequestBean requestBean = (ShakeCashLineRequestBean)obj;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (requestBean != null) {
			if (requestBean.getCode() == 200) {
				// For example, a result of 1 finishes the activity, while a result of 0 leaves it
				// open so the user can try again.
				if (requestBean.getResult() > 0) {
					Toast.makeText(App.getContext(), "兑奖成功", Toast.LENGTH_SHORT).show();
					task.activity.finish();
				} else{
					Toast.makeText(App.getContext(), requestBean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else if(requestBean.getCode() == 303){
				Toast.makeText(task.activity.getActivity(), requestBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
				task.activity.finish();
			} else {
				Toast.makeText(App.getContext(), requestBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		// Both branches show the same message, so a null error is treated like any other failure.
		if(error != null ){
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}

}
