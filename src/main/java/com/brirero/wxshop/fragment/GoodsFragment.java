/*
 * Shows the user's orders filtered by a status tab, with a count badge per status, in a paged list
 * hosted by OrderActivity. Tapping one of the five status bars highlights it, stores its code in
 * type and requests page 1 of that type through OrderListTask, while OrderStateCountTask refreshes
 * the badges; both requests also run on every resume. The tasks' callbacks write back into the
 * package-visible fields here, such as the response, adapter, items, list and badge views. The
 * item-click listener uses isNotFastClick to debounce opening the order detail.
 */
package com.brirero.wxshop.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.baselib.fragment.BaseFragment;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.adapter.NewOrderGoodsAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderListResponseBean;

import java.util.ArrayList;

/**
 * 订单
 */
public class GoodsFragment extends BaseFragment implements View.OnClickListener{
	//返回的数据bean
	OrderListResponseBean orderListResponseBean;
	//适配器
	NewOrderGoodsAdapter orderGoodsAdapter;
	//订单列表
	XListView mXListView;
	/**
	 * Rows currently shown in the order list, filled in by the list callback.
	 */
	ArrayList<OrderBean> items = new ArrayList<OrderBean>();
	//无更多订单
	LinearLayout mListEmpty;
	//状态未完成数量
	TextView mWaitPayCount;
	/**
	 * These badges, together with mWaitPayCount, are shown or hidden by OrderStateCountCallback,
	 * where only the wait-pay and wait-receive badges can become visible.
	 */
	TextView mWaitShipmentsCount;
	TextView mWaitReceiveCount;
	TextView mSignForCount;
	TextView mFinishCount;
	
	//状态栏
	private LinearLayout mWaitPayLayout;
	/**
	 * Clickable status bars whose clicks are routed to onClick.
	 */
	private LinearLayout mWaitShipmentsLayout;
	private LinearLayout mWaitReceiveLayout;
	private LinearLayout mSignForLayout;
	private LinearLayout mFinishLayout;
	
	/**
	 * Status icons whose background switches between a normal and a selected drawable.
	 */
	private ImageView mWaitPay;
	private ImageView mWaitShipments;
	private ImageView mWaitReceive;
	private ImageView mSignFor;
	private ImageView mFinish;
	
	/**
	 * Status labels colored dark gray when idle and chrysanthemum when selected.
	 */
	private TextView mWaitPayText;
	private TextView mWaitShipmentsText;
	private TextView mWaitReceiveText;
	private TextView mSignForText;
	private TextView mFinishText;
	
	
	private View view;

	/**
	 * Status code sent in the list request path: 0 after view creation, then 1 wait-pay, 2
	 * wait-shipments, 3 wait-receive, 5 sign-for and 4 finish, as set in onClick.
	 */
	int type = 0;
	/**
	 * Kept so that callbacks can hand this fragment to LoginRedirect on a 303 response.
	 */
	Fragment mThis;

	/**
	 * Minimum milliseconds between two accepted item clicks, checked by isNotFastClick.
	 */
	public int DELAY = 1000;
	// 防止快速点击
	private long lastClickTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflation, lookups and click wiring happen once; the cached view is returned again when
		// the fragment's view is recreated.
		if(view ==null){
			view = inflater.inflate(
					R.layout.fragment_goods_order, container, false);

			// 找ID
			mXListView = (XListView)view.findViewById(R.id.list_order);
			
			mWaitPayLayout = (LinearLayout)view.findViewById(R.id.ll_waitpay);
			mWaitShipmentsLayout = (LinearLayout)view.findViewById(R.id.ll_waitshipments);
			mWaitReceiveLayout = (LinearLayout)view.findViewById(R.id.ll_waitreceive);
			mSignForLayout = (LinearLayout)view.findViewById(R.id.ll_signfor);
			mFinishLayout = (LinearLayout)view.findViewById(R.id.ll_finish);
			
			mWaitPay = (ImageView)view.findViewById(R.id.image_waitpay);
			mWaitShipments = (ImageView)view.findViewById(R.id.image_wait_shipments);
			mWaitReceive = (ImageView)view.findViewById(R.id.image_wait_receive);
			mSignFor = (ImageView)view.findViewById(R.id.image_sign_for);
			mFinish = (ImageView)view.findViewById(R.id.image_finish);
			
			mWaitPayCount = (TextView)view.findViewById(R.id.waitpay_count);
			mWaitShipmentsCount = (TextView)view.findViewById(R.id.waitshipments_count);
			mWaitReceiveCount = (TextView)view.findViewById(R.id.waitreceive_count);
			mSignForCount = (TextView)view.findViewById(R.id.signfor_count);
			mFinishCount = (TextView)view.findViewById(R.id.finish_count);
			
			mWaitPayText = (TextView)view.findViewById(R.id.waitpay);
			mWaitShipmentsText = (TextView)view.findViewById(R.id.waitshipments);
			mWaitReceiveText = (TextView)view.findViewById(R.id.waitreceive);
			mSignForText = (TextView)view.findViewById(R.id.signfor);
			mFinishText = (TextView)view.findViewById(R.id.finish);
			
			//无订单
			mListEmpty = (LinearLayout) view.findViewById(R.id.list_empty);
			
			//订单状态点击事件
			mWaitPayLayout.setOnClickListener(this);
			mWaitShipmentsLayout.setOnClickListener(this);
			mWaitReceiveLayout.setOnClickListener(this);
			mSignForLayout.setOnClickListener(this);
			mFinishLayout.setOnClickListener(this);
		}
		
		// A rebuilt view clears every highlight and goes back to type 0. A resume that does not
		// build a new view keeps the last chosen type.
		orderStateDefaultColor();
		type = 0;
		mThis = this;

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// 统计状态数量
		getOrderStateCountRequest();
		
		// Uses the current type, so a resume without a new view reloads the last chosen tab from
		// page 1.
		getOrderListRequest(type, 1, true);
		
	}

	/**
	 * 获取订单状态数量
	 */
	private void getOrderStateCountRequest() {
		WxshopApp wxshopApp = (WxshopApp)getContext().getApplicationContext();
		// The badge counts come back through OrderStateCountCallback, separately from the list
		// response.
		new OrderStateCountTask(this, wxshopApp).execute();
	}
	
	
	@Override
	public void onClick(View v) {
		// Each case resets every tab, highlights the tapped one, stores its type, reloads page 1
		// of that type with the dialog and then refreshes the badge counts.
		switch (v.getId()) {
		case R.id.ll_waitpay:
			//未付款
			orderStateDefaultColor();
			mWaitPay.setBackgroundResource(R.drawable.order_state_wait_pay_selected);
			mWaitPayText.setTextColor(getResources().getColor(R.color.chrysanthemum));
			type = 1;
			getOrderListRequest(type, 1, true);
			getOrderStateCountRequest();
			break;
			
		case R.id.ll_waitshipments:
			//待发货
			orderStateDefaultColor();
			mWaitShipments.setBackgroundResource(R.drawable.order_state_wait_shipments_selected);
			mWaitShipmentsText.setTextColor(getResources().getColor(R.color.chrysanthemum));
			type = 2;
			getOrderListRequest(type, 1, true);
			getOrderStateCountRequest();
			break;
			
		case R.id.ll_waitreceive:
			//待收货
			orderStateDefaultColor();
			mWaitReceive.setBackgroundResource(R.drawable.order_state_wait_receive_selected);
			mWaitReceiveText.setTextColor(getResources().getColor(R.color.chrysanthemum));
			type = 3;
			getOrderListRequest(type, 1, true);
			getOrderStateCountRequest();
			break;
			
		case R.id.ll_signfor:
			//已签收
			orderStateDefaultColor();
			mSignFor.setBackgroundResource(R.drawable.order_state_sign_for_selected);
			mSignForText.setTextColor(getResources().getColor(R.color.chrysanthemum));
			// The sign-for bar uses type 5 and the finish bar uses type 4, so the codes do not
			// follow the order of the bars.
			type = 5;
			getOrderListRequest(type, 1, true);
			getOrderStateCountRequest();
			break;
			
		case R.id.ll_finish:
			//已完成
			orderStateDefaultColor();
			mFinish.setBackgroundResource(R.drawable.order_state_finish_selected);
			mFinishText.setTextColor(getResources().getColor(R.color.chrysanthemum));
			type = 4;
			getOrderListRequest(type, 1, true);
			getOrderStateCountRequest();
			break;

		default:
			break;
		}
		
	}
	
	
	/**
	 * 恢复所有订单状态的默认图标和文字颜色
	 */
	private void orderStateDefaultColor() {
		// Resets all five icons and labels; each onClick case calls this first so that only one
		// tab stays highlighted.
		mWaitPay.setBackgroundResource(R.drawable.order_state_wait_pay_normal);
		mWaitReceive.setBackgroundResource(R.drawable.order_state_wait_receive_normal);
		mWaitShipments.setBackgroundResource(R.drawable.order_state_wait_shipments_normal);
		mSignFor.setBackgroundResource(R.drawable.order_state_sign_for_normal);
		mFinish.setBackgroundResource(R.drawable.order_state_finish_normal);
		
		mWaitPayText.setTextColor(getResources().getColor(
				R.color.darkGray));
		mWaitShipmentsText.setTextColor(getResources().getColor(
				R.color.darkGray));
		mWaitReceiveText.setTextColor(getResources().getColor(
				R.color.darkGray));
		mFinishText.setTextColor(getResources().getColor(
				R.color.darkGray));
		mSignForText.setTextColor(getResources().getColor(
				R.color.darkGray));
	}
	
	
	
	/**
	 * 获取订单列表
	 */
	public void getOrderListRequest(int type, int page, boolean loading) {
		
		// The casts assume an OrderActivity host and a WxshopApp application object.
		WxshopApp wxshopApp = (WxshopApp)getContext().getApplicationContext();
		if(loading){
			((OrderActivity)getContext()).showLoadingDialog(getActivity());
		}
		
		
		// The type becomes part of the request path in OrderListTask.
		new OrderListTask(this, page, wxshopApp, type).execute();
	}
	
	
	
	
	/**
	 * 防止两次快速点击
	 */
	public boolean isNotFastClick() {
		boolean flag = false;
		
		long currentTime = System.currentTimeMillis();
		
		long timeD = currentTime - lastClickTime;
		// Example: with DELAY 1000, a tap 1500 ms after the last accepted one opens the detail and
		// records the time, while a tap 400 ms after is refused.
		if (timeD > DELAY) {
			lastClickTime = currentTime;
			flag = true;
		} else {
			flag = false;
		}
		
		return flag;
	}
	
}
