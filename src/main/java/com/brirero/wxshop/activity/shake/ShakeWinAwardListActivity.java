/*
 * Shows the user's lottery win records. onCreate sets up push and the "中奖记录" title bar. Every
 * onResume requests page 1 through getAwardListRequest, which shows a loading dialog and runs
 * WinAwardListTask with the page index. The list, empty view, adapter and items are
 * package-visible fields.
 */
package com.brirero.wxshop.activity.shake;

import android.os.Bundle;
import android.view.View;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.ShakeWinAwardListAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shake.ShakeWinAwardBean;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/** 
* 摇一摇中奖列表
 */
@ContentView(layoutId=R.layout.shake_activity_win_award_list)
public class ShakeWinAwardListActivity extends CommonTitleActivity {
	
	@ViewId(viewId=R.id.xListView)
	XListView mXListView;
	@ViewId(viewId=R.id.list_empty)
	View mListEmpty;
	ShakeWinAwardListAdapter shakeWinAwardListAdapter;
	/**
	 * Starts empty; nothing in this class fills it.
	 */
	ArrayList<ShakeWinAwardBean> items=new ArrayList<ShakeWinAwardBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		commonTitleBarInit("中奖记录");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Always page 1, so coming back from a detail screen reloads from the first page.
		getAwardListRequest(1);
	}
	
	/**
	 * 请求中奖列表
	 */
	public void getAwardListRequest(int pageIndex){
		WxshopApp app = (WxshopApp) App.getContext().getApplicationContext();
		showLoadingDialog(getActivity());
		// The page index is passed through unchanged; onResume uses 1 for the first page.
		new WinAwardListTask(this, pageIndex, app).execute();
	}
	
	
	
}
