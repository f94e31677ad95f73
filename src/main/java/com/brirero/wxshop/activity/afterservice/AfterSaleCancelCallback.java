/*
 * Handles the reply to an after-sale cancel request sent by AfterSaleCancelTask, reaching the
 * detail screen through that task's activity field. Both paths first dismiss the loading dialog.
 * On success, code 303 shows the server message and then sends the user to login, and any other
 * code shows the server message. A null bean and a transport failure both show the same generic
 * cancel-failed text.
 */
package com.brirero.wxshop.activity.afterservice;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.afterservice.AfterSaleCancelBean;
import com.brirero.wxshop.login.LoginRedirect;

final class AfterSaleCancelCallback
	implements HttpCallback
{

	private AfterSaleCancelTask cancelTask;
	

	AfterSaleCancelCallback(AfterSaleCancelTask aftersalecanceltask)
	{
		cancelTask = aftersalecanceltask;		
	}

	@Override
	public final void onSuccess(Object aobj)
	{ 
		AfterSaleCancelBean bean = (AfterSaleCancelBean) aobj;
		// Only code 200 counts as cancelled and closes the detail screen.
		cancelTask.activity.dismissLoadingDialog(cancelTask.activity.getActivity());
		if (bean != null) {
			if (bean.getCode() == 200) {
				Toast.makeText(cancelTask.activity.getActivity(), "取消售后成功",Toast.LENGTH_SHORT).show();
				cancelTask.activity.finish();
			} else if (bean.getCode() == 303) {
				Toast.makeText(cancelTask.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
				// Code 303 is treated as a login-required reply, so the message is shown before
				// the login redirect.
				LoginRedirect.loginFromActivity(cancelTask.activity.getActivity());
			} else {
				Toast.makeText(cancelTask.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(cancelTask.activity.getActivity(), "取消售后失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error)
	{
		cancelTask.activity.dismissLoadingDialog(cancelTask.activity.getActivity());
		Toast.makeText(cancelTask.activity.getActivity(), "取消售后失败", Toast.LENGTH_SHORT).show();
	}

}
