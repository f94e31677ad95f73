/*
 * Shows a paged list of headlines. onCreate shows a loading dialog and starts HeadLineLoadTask,
 * which checks the token off the main thread and then calls headLineList for page 1; the response
 * goes to HeadLineLoadCallback. StartUpScroller starts auto-scrolling the list. Once the scroll
 * state changes, it installs HeadLineScrollListener, which reads this activity's fields directly
 * and requests the next page when the list rests at its top. startAnimation and stopAnimation
 * drive the loading image in the inflated loading view.
 */
package com.brirero.wxshop.activity.sign;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.HeadLineAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.sign.HeadLineBean;
import com.brirero.wxshop.bean.sign.HeadLineListBean;
import com.brirero.wxshop.net.HttpParameterMap;

import java.util.ArrayList;

@ContentView(layoutId = R.layout.activity_headline)
public class HeadLineActivity extends CommonTitleActivity {
	@ViewId(viewId = R.id.headline_list)
	AutoScrollListView mListView;
	@ViewId(viewId = R.id.headline_blank_msg)
	RelativeLayout mBlankMsg;
	HeadLineAdapter mAdapter;
	ArrayList<HeadLineListBean> mList = new ArrayList<HeadLineListBean>();
	HeadLineBean result;
	int mLoadingTime;
	LinearLayout LoadingView;
	private View view;
	private ImageView mLoadingImg;
	private AnimationDrawable anim;
	RelativeLayout mInnerLayout;
	// 为 true 时列表不做滚动处理
	boolean isFlush;
	// 已滚动到的最后一个可见条目的索引
	int mVisibleLastIndex;
	// 本地已加载的最后一条头条的 id
	String mHeadLineIDLast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commonTitleBarInit("麦点分享");
		// The list is passed as parent only for layout params and the view is not attached here.
		// It is kept so the scroll listener can show it and its inner layout while the next page
		// loads.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.headline_load_loading, mListView, false);
		mLoadingImg = (ImageView) view.findViewById(R.id.headline_loading_img);
		mInnerLayout = (RelativeLayout) view
				.findViewById(R.id.load_loading_inner_layout);
		LoadingView = (LinearLayout) view;
		showLoadingDialog(getActivity());
		new HeadLineLoadTask(this).execute();
	}

	/**
	 * 请求头条列表
	 * 
	 * @param page
	 */
	final void headLineList(final int page) {
		WxshopApp app = (WxshopApp) getApplicationContext();
		StringBuffer sb = new StringBuffer();
		sb.append(app.getBaseUrl());
		sb.append("/wxshop/headline?");

		HttpParameterMap p = new HttpParameterMap(this);
		p.put("token", app.getToken().getContent());
		p.put("page", String.valueOf(page));
		// Each request asks for five items. Pages count from 1, as the first load passes 1.
		p.put("pageSize", "5");
		HttpRequest request = new HttpRequest(sb.toString(), p, true,
				new HeadLineLoadCallback(this));
		HttpManager.getInstance(this).get(request, HeadLineBean.class);
	}

	/**
	 * 列表到底后开始自动滚动：先按 num 条偏移，再向 type 方向滚动
	 */
	final void StartUpScroller(int num, String type) {
		mListView.smoothScrollByOffset(num);
		// 自动滚动开始后列表不再做原来的滚动处理；滚动到顶后改由 HeadLineScrollListener 在顶部加载更早的一页
		isFlush = true;
		mListView.setOnScrollStateChangedListener(new OnScrollStateChangedListener() {
			@Override
			public void onScrollStateChanged(String type) {
				// A new listener and callback are made on each state change. The idle call right
				// after lets a list already at its top start the next load at once, without
				// waiting for another scroll event.
				HeadLineScrollListener loader = new HeadLineScrollListener(new HeadLineLoadCallback(HeadLineActivity.this));
				mListView.setOnScrollListener(loader);
				loader.onScrollStateChanged(mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
		});
		mListView.startAutoScroll(type);
	}

	public void startAnimation() {
		mLoadingImg.setBackgroundResource(R.drawable.headline_loading);
		anim = (AnimationDrawable) mLoadingImg.getBackground();
		anim.start();
	}

	public void stopAnimation() {
		// anim stays null until startAnimation has run, so this can be called first. In that case
		// it only swaps the background image.
		if (anim != null)
			anim.stop();
		mLoadingImg.setBackgroundResource(R.drawable.headline_loading3);
	}
}
