/*
 * Lets a winner pick a delivery address and submit the online prize claim. onResume runs
 * ShakeObtainAddressTask, and obtainAddressList sends the address request whose answer goes to
 * AddressListCallback with this activity. The chosen address is stored through setBean and setId.
 * Submitting needs bean to be non-null and then starts ExchangeCashLineTask with the application
 * object, while lotteryResultId from the intent identifies the prize.
 */
package com.brirero.wxshop.activity.shake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.addressmanage.AddAddressActivity;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.ShakeSelectedAddressAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.net.HttpParameterMap;

/**
 * 线上兑奖：选择收货地址后提交
 */
@ContentView(layoutId = R.layout.activity_shake_line_cash_win_award)
public class ShakeLineCashWinAwardActivity extends CommonTitleActivity implements View.OnClickListener
{
	@ViewId(viewId = R.id.activity_shake_line_cash_winaward_listview)
	ListView mListView;
	@ViewId(viewId = R.id.activity_shake_line_cash_winaward_add_addresslayout)
	private View mAddAddress;
	@ViewId(viewId = R.id.activity_shake_line_cash_winaward_submit)
	private View mSubmit;

	ShakeSelectedAddressAdapter mAdapter;
	/**
	 * Prize result id from the launching intent; null when the extra is missing.
	 */
	String lotteryResultId;
	// 选中的地址，未选时为 null
	SelectedAddressListBean bean;
	// 选中地址的 id，未选时为 -1
	private int id = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		commonTitleBarInit("线上兑奖");
		lotteryResultId = getIntent().getStringExtra("lotteryResultId");
		mAddAddress.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	/**
	 * 每次回到本页都重新获取地址，新增的地址立即显示
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		mListView.setVisibility(View.VISIBLE);
		showLoadingDialog(getActivity());
		new ShakeObtainAddressTask(this).execute();
	}

	/**
	 * 获取收货地址（一页最多 100 条）
	 */
	public void obtainAddressList()
	{
		WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
		HttpParameterMap params = new HttpParameterMap(this);
		params.put("token", wxshopApp.getToken().getContent());
		params.put("page", "1");
		// Only page 1 with at most 100 entries is requested, so an account with more addresses
		// lists just the first 100.
		params.put("pageSize", "100");
		// The response is parsed as SelectedAddressBean and handed to AddressListCallback, which
		// gets this activity.
		HttpManager.getInstance(this).get(new HttpRequest(wxshopApp.getBaseUrl() + "/wxshop/user/address?",
				params, true, new AddressListCallback(this)), SelectedAddressBean.class);
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setBean(SelectedAddressListBean bean)
	{
		this.bean = bean;
	}

	/**
	 * 按所有条目的高度之和设置列表高度（列表在 ScrollView 中）
	 */
	public void setListViewHeightBasedOnChildren(ListView listView)
	{
		// With no adapter set there is nothing to measure, so the current height is kept.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++)
		{
			// Each row is built fresh, with no recycled view, and measured with unspecified size
			// (0, 0) to get its natural height.
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: 3 rows of 80 px with a 2 px divider give 240
		// + 2 × 2 = 244.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.activity_shake_line_cash_winaward_add_addresslayout:
			startActivity(new Intent(this, AddAddressActivity.class));
			break;
		case R.id.activity_shake_line_cash_winaward_submit:
			// A null bean means no address is chosen yet; the id field is not checked here.
			if (bean == null)
			{
				Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
			}
			else
			{
				showLoadingDialog(getActivity());
				// The task gets the application object, and the loading dialog is shown before it
				// starts.
				new ExchangeCashLineTask(this, (WxshopApp) getApplicationContext()).execute();
			}
			break;
		default:
			break;
		}
	}
}
