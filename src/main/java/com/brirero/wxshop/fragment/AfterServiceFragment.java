/*
 * Shows the signed-in user's after-service orders in a paged, pull-to-refresh list hosted by
 * OrderActivity. Each resume asks for page 1 through AfterServiceListTask, whose
 * AfterServiceListCallback writes the response, adapter and items back into this fragment's
 * package-visible fields and installs the refresh, load-more and item-click listeners. Those
 * listeners call back into getOrderListRequest and isNotFastClick, so the fields here are the
 * state that the whole group of classes shares.
 */
package com.brirero.wxshop.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirero.baselib.fragment.BaseFragment;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.adapter.OrderAfterServiceAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceListResponseBean;

import java.util.ArrayList;

public class AfterServiceFragment extends BaseFragment{
	
    
	
	/**
	 * Rows currently shown; the callback replaces this list on page 1 and appends to it on later
	 * pages.
	 */
	ArrayList<OrderAfterServiceBean> items = new ArrayList<OrderAfterServiceBean>();
	XListView mXListView;
	//返回的数据bean
	OrderAfterServiceListResponseBean orderAfterServiceListResponseBean;
	//适配器
	OrderAfterServiceAdapter orderAfterServiceAdapter;
	//无更多订单
	LinearLayout mListEmpty;
	Fragment mThis;
	
	
	/**
	 * Minimum gap in milliseconds between two accepted item clicks, compared against lastClickTime
	 * by isNotFastClick.
	 */
	public int DELAY = 1000;
	// 防止快速点击
	private long lastClickTime = 0;
	
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated view is kept across onCreateView calls, so the lookups run once and the
		// same list view is returned when the fragment's view is rebuilt.
		if(view == null){
			view = inflater.inflate(R.layout.fragment_after_service, container, false);
			mListEmpty = (LinearLayout)view.findViewById(R.id.afterservice_fragment_list_empty);
			mXListView = (XListView)view.findViewById(R.id.afterservice_fragment_list);
		}
		
		mThis = this;
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 with the loading dialog on every resume, so coming back from the detail
		// screen refreshes the list.
		getOrderListRequest(1, true);
		
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	
	
	
	/**
	 * 获取订单列表
	 */
	public void getOrderListRequest(int page, boolean loading) {
		
		// Both casts assume the host context is OrderActivity and the application is WxshopApp;
		// any other host throws ClassCastException here.
		WxshopApp wxshopApp = (WxshopApp)getContext().getApplicationContext();
		if(loading){
			((OrderActivity)getContext()).showLoadingDialog((OrderActivity)getContext());
		}
		
		
		// The task carries the page number into the request; the result arrives later in
		// AfterServiceListCallback.
		new AfterServiceListTask(this, page, wxshopApp).execute();
	}
	
	
	
	
	/**
	 * 防止两次快速点击
	 */
	public boolean isNotFastClick() {
		boolean flag = false;
		
		long currentTime = System.currentTimeMillis();
		
		long timeD = currentTime - lastClickTime;
		// Example: with DELAY 1000, a click 1200 ms after the last accepted one passes and moves
		// lastClickTime forward, while one 800 ms after is rejected and leaves lastClickTime
		// unchanged.
		if (timeD > DELAY) {
			lastClickTime = currentTime;
			flag = true;
		} else {
			flag = false;
		}
		
		return flag;
	}
	
}
