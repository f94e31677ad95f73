/*
 * Updates GoodsFragment's status badges from the order-count response. On code 200, only the
 * wait-pay and wait-receive badges can be shown, each when its count is above zero, and both
 * receive their count text while the other three are hidden. Code 303 shows the message and
 * redirects to login; any other code, or a failed request, hides all five badges.
 */
package com.brirero.wxshop.fragment;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.order.OrderStateCountRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class OrderStateCountCallback implements HttpCallback {

	private OrderStateCountTask task;
	
	OrderStateCountCallback(OrderStateCountTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(Object response) {
		
		// The cast relies on OrderStateCountTask asking HttpManager to parse
		// OrderStateCountRequestBean.
		OrderStateCountRequestBean orderStateCountRequestBean = (OrderStateCountRequestBean)response;
		
		if (orderStateCountRequestBean.getCode() == 200) {
			//设置付款状态提醒
			if(Integer.valueOf(orderStateCountRequestBean.getResult().getWaitPay()) > 0){
				// Example: a wait-pay count of 3 shows the badge, and a count of 0 hides it.
				task.fragment.mWaitPayCount.setVisibility(View.VISIBLE);
			}else{
				task.fragment.mWaitPayCount.setVisibility(View.GONE);
			}
			
			// In this branch the wait-shipments, sign-for and finish badges are hidden whatever
			// their counts are.
			task.fragment.mWaitShipmentsCount.setVisibility(View.GONE);
			
			//设置收货状态提醒
			if(Integer.valueOf(orderStateCountRequestBean.getResult().getWaitReceive()) > 0){
				task.fragment.mWaitReceiveCount.setVisibility(View.VISIBLE);
			}else{
				task.fragment.mWaitReceiveCount.setVisibility(View.GONE);
			}
			
			task.fragment.mSignForCount.setVisibility(View.GONE);
			task.fragment.mFinishCount.setVisibility(View.GONE);
			
			// The text is set even on a hidden badge, so the view holds the latest count when it
			// is next shown.
			task.fragment.mWaitPayCount.setText(orderStateCountRequestBean.getResult().getWaitPay());
			task.fragment.mWaitReceiveCount.setText(orderStateCountRequestBean.getResult().getWaitReceive());
			
		} else if(orderStateCountRequestBean.getCode() == 303){
        	Toast.makeText(task.fragment.getContext(), orderStateCountRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
			// The badges keep their previous visibility when redirecting to login.
			LoginRedirect.loginFromFragment(task.fragment.mThis, task.fragment.getContext());
        }else {
			// 请求未成功
			task.fragment.mWaitPayCount.setVisibility(View.GONE);
			task.fragment.mWaitShipmentsCount.setVisibility(View.GONE);
			task.fragment.mWaitReceiveCount.setVisibility(View.GONE);
			task.fragment.mSignForCount.setVisibility(View.GONE);
			task.fragment.mFinishCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Any failed request hides every badge.
	 */
	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		// 请求未成功
		task.fragment.mWaitPayCount.setVisibility(View.GONE);
		task.fragment.mWaitShipmentsCount.setVisibility(View.GONE);
		task.fragment.mWaitReceiveCount.setVisibility(View.GONE);
		task.fragment.mSignForCount.setVisibility(View.GONE);
		task.fragment.mFinishCount.setVisibility(View.GONE);
	}
}
