package com.brirero.wxshop.activity.afterservice;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;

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
		// The response body is not inspected. Any success callback counts as cancelled and closes
		// the detail screen.
		cancelTask.activity.dismissLoadingDialog(cancelTask.activity.getActivity());
		Toast.makeText(cancelTask.activity.getActivity(), "取消售后成功",Toast.LENGTH_SHORT).show();
		cancelTask.activity.finish();
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error)
	{
		cancelTask.activity.dismissLoadingDialog(cancelTask.activity.getActivity());
		Toast.makeText(cancelTask.activity.getActivity(), "取消售后失败", Toast.LENGTH_SHORT).show();
	}

}
