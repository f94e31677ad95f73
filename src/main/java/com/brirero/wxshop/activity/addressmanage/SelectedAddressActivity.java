/*
 * Shows the user's saved addresses in a list inside a scroll view, reloads them on each resume
 * through ObtainAddressListTask, and opens AddAddressActivity from the add button. Leaving by the
 * title's back button or the back key returns selectedAddressListBean to the caller as RESULT_OK.
 * A touch listener on the list tracks the down point, so mostly horizontal moves stay with the
 * list instead of the scroll view.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.TouchableListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.SelectedAddressAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

@ContentView(layoutId = R.layout.activity_selected_address)
public class SelectedAddressActivity extends CommonTitleActivity implements
		View.OnClickListener {
	public SelectedAddressListBean selectedAddressListBean;

	@ViewId(viewId = R.id.add_address)
	private RelativeLayout mAddAddress;

	@ViewId(viewId = R.id.address_listview)
	TouchableListView mListView;

	SelectedAddressAdapter mAdapter;

	ArrayList<SelectedAddressListBean> mList;

	@ViewId(viewId = R.id.scrollView)
	ScrollView mScrollView;

	int mDownX;
	int mDownY;

	int id = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();

		Intent intent = getIntent();
		if(intent.hasExtra("id")){
			id = intent.getIntExtra("id", -1);
		}

		initView();
	}

	/**
	 * Runs on every return to this screen, so an address added in AddAddressActivity appears once
	 * the reload finishes.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		mListView.setVisibility(View.VISIBLE);
		showLoadingDialog(getActivity());
		new ObtainAddressListTask(this).execute(new Integer[0]);
	}

	private void initView() {
		setMiddleTitle("选择地址");
		setLeftTitle(null, R.drawable.icon_tuibaimiao_title,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// selectedAddressListBean is sent as it stands at this moment, which may
						// be null.
						intent.putExtra("selectedAddressListBean",selectedAddressListBean);
						setResult(Activity.RESULT_OK,intent);
						finish();
					}
				});
		setRightTitle(null, 0, null);
		mAddAddress.setOnClickListener(this);
		// Stores the down position. On ACTION_MOVE it stops the scroll view from intercepting if
		// the move was mostly horizontal. It returns false, so the list still handles every event.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					mScrollView.requestDisallowInterceptTouchEvent(performActionMove(event));
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mDownX = (int) event.getX();
					mDownY = (int) event.getY();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_address:
			startActivity(new Intent(this, AddAddressActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Adds up each row's measured height plus one divider between each pair of rows, and sets the
	 * total as the list's height. For example, 3 rows of 120 px with 2 px dividers give 360 + 2·2
	 * = 364 px. measure(0, 0) measures each row with no size limit.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Compares the current point with the down point stored by the touch listener. Down at (100,
	 * 100) and now at (130, 110) is 30 across and 10 down, so the result is true.
	 */
	final boolean performActionMove(MotionEvent e) {
		boolean horizontal = false;
		int i = (int) e.getX();
		int j = (int) e.getY();
		if (Math.abs(i - this.mDownX) > Math.abs(j - this.mDownY))
			horizontal = true;
		return horizontal;
	}

	/**
	 * Requests the first page of up to 100 addresses with the user's token and hands the
	 * SelectedAddressBean reply to SelectedAddressCallback.
	 */
	public void obtainAddressList() {
		HttpParameterMap params = new HttpParameterMap(this);
		WxshopApp app = (WxshopApp) getApplicationContext();
		params.put("token", app.getToken().getContent());
		params.put("page", "1");
		params.put("pageSize", "100");
		HttpManager.getInstance(this).get(new HttpRequest(app.getBaseUrl() + "/wxshop/user/address?",
				params, true, new SelectedAddressCallback(this)),
				SelectedAddressBean.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOnKeyDown = false;
		// Back is consumed, returning true, and sends the same result as the title's back button.
		// Other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("selectedAddressListBean",selectedAddressListBean);
			setResult(Activity.RESULT_OK,intent);
			finish();
			isOnKeyDown = true;
		}else{
			isOnKeyDown = super.onKeyDown(keyCode,event);
		}
		return isOnKeyDown;
	}
}
