/*
 * Receives the after-sale detail reply requested by AfterServiceDetailTask and applies it to that
 * task's activity. onSuccess dismisses the loading dialog, stores the bean on the activity and
 * calls initData only for code 200 with a non-null result. Code 303 shows the server message and
 * redirects to login, other codes show the message, and a null bean or a failure shows a generic
 * text.
 */
package com.brirero.wxshop.activity.afterservice;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceDetailResponseBean;
import com.brirero.wxshop.login.LoginRedirect;

final class DetailCallback
	implements HttpCallback
{

	private AfterServiceDetailTask detailTask;
	

	DetailCallback(AfterServiceDetailTask afterservicedetailtask)
	{
		detailTask = afterservicedetailtask;		
	}

	@Override
	public final void onSuccess(Object aobj)
	{
				
		OrderAfterServiceDetailResponseBean bean = (OrderAfterServiceDetailResponseBean)aobj;
		detailTask.activity.dismissLoadingDialog(detailTask.activity.getActivity());
		// The bean is stored before its code is checked, so a failed or null reply also replaces
		// any detail the activity held before.
		detailTask.activity.orderAfterServiceDetailResponseBean =bean;
		if(detailTask.activity.orderAfterServiceDetailResponseBean!= null){
		if (detailTask.activity.orderAfterServiceDetailResponseBean.getCode() == 200) {
			if(detailTask.activity.orderAfterServiceDetailResponseBean.getResult()!=null){
				detailTask.activity.initData();				
			}
		} else if (detailTask.activity.orderAfterServiceDetailResponseBean.getCode() == 303) {
			Toast.makeText(detailTask.activity.getActivity(), detailTask.activity.orderAfterServiceDetailResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(detailTask.activity.getActivity());
		} else {
			Toast.makeText(detailTask.activity.getActivity(), detailTask.activity.orderAfterServiceDetailResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
		
		}else{
			Toast.makeText(detailTask.activity.getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error)
	{
		detailTask.activity.dismissLoadingDialog(detailTask.activity.getActivity());
		if (error == null) {
			Toast.makeText(detailTask.activity.getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(detailTask.activity.getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
		}
	}

}
