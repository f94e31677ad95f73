/*
 * Handles the reply to the single win-record request made by WinAwardDetailTask. After dismissing
 * the loading dialog, a 200 code passes the whole bean to the activity's initDate to fill the
 * screen. A 303 code toasts the message, opens login and closes the activity. Any other code, a
 * null bean or a network failure only shows a toast and leaves the screen open.
 */
package com.brirero.wxshop.activity.shake;

import android.widget.Toast;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.shake.ShakeWinAwardDetailRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class WinAwardDetailCallback implements HttpCallback{
	
	private WinAwardDetailTask task;
	
	WinAwardDetailCallback(WinAwardDetailTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(Object obj) {
		ShakeWinAwardDetailRequestBean bean = (ShakeWinAwardDetailRequestBean) obj;
		// The dialog is dismissed before the bean is checked, so it closes on every reply,
		// including a null one.
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if(bean != null){
			if (bean.getCode() == 200) {
				task.activity.initDate(bean);
			} else if(bean.getCode() == 303){
				Toast.makeText(task.activity.getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
				task.activity.finish();
			} else {
				Toast.makeText(App.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		// Both branches show the same message regardless of the error value.
		if(error != null ){
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}

}
