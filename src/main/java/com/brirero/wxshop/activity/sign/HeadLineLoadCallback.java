/*
 * Applies one page of headline messages to HeadLineActivity. The response replaces
 * activity.result, and its rows are reversed and inserted at the top of the shared mList. The list
 * is then rebuilt with a non-selectable loading header. Page 1 also installs a scroll listener
 * that, on reaching the bottom, starts the activity's upward auto-scroll and records the last
 * message id. The final page removes both the header and that listener. mLoadingTime counts
 * successful loads, so an empty first page shows the blank message while a later empty page just
 * drops the header.
 */
package com.brirero.wxshop.activity.sign;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.HeadLineAdapter;
import com.brirero.wxshop.bean.sign.HeadLineBean;
import com.brirero.wxshop.bean.sign.HeadLineListBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;
import java.util.Collections;

// 麦点下拉加载事件
final class HeadLineLoadCallback implements HttpCallback{
	final HeadLineActivity activity;
	HeadLineLoadCallback(HeadLineActivity al){
		activity = al;
	}
	@Override
	public void onSuccess(Object response) {
		activity.result = (HeadLineBean) response;
		activity.dismissLoadingDialog(activity.getActivity());
		// Both views start hidden and the list only reappears when rows arrive or a later page
		// comes back empty. On error codes it stays hidden.
		activity.mBlankMsg.setVisibility(View.GONE);
		activity.mListView.setVisibility(View.GONE);
		if (activity.result.getCode() == 200) {
			activity.stopAnimation();
			activity.mLoadingTime++;
			if(activity.result.getResult().getList() != null && activity.result.getResult().getList().size() > 0){
				activity.mListView.setVisibility(View.VISIBLE);
				activity.mInnerLayout.setVisibility(View.GONE);
				
				// 新的消息数据
				ArrayList<HeadLineListBean> temp_list = activity.result.getResult().getList();
				// Reverses the response's own list in place: rows [A,B,C] become [C,B,A] and go in
				// at index 0, pushing earlier pages down below them.
				Collections.reverse(temp_list);
				activity.mList.addAll(0, temp_list);
				
				if(activity.mList.size() > 0 && activity.result.getResult().getPage() == 1){
					// 只有当page为1的时候设置滚动监听
					activity.mListView.setOnScrollListener(new OnScrollListener() {
						boolean isButtom = false;
						int visibleItem = 0;
						int visibleNum = 0;
						@Override
						public void onScrollStateChanged(AbsListView view,int scrollState) {
							if(!activity.isFlush){
								// 只有当本地加载的数据大于滚动到了底部的数据，才能执行滚动
								if(isButtom && visibleItem > visibleNum){
									// 停止滚动
									activity.mListView.setOnScrollStateChangedListener(new OnScrollStateChangedListener() {
										@Override
										public void onScrollStateChanged(String type) {
										}
									});
									activity.mListView.stopAutoScroll();
									// 滚动到指定位置
									activity.mListView.setSelection(visibleNum - 1);
								}
							}
						}
						@Override
						public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
							if(!activity.isFlush){
								// Bottom means the last visible position is the last adapter
								// position, e.g. first 7 plus 3 visible equals 10 total.
								isButtom = firstVisibleItem + visibleItemCount == totalItemCount;
								// mVisibleLastIndex only grows, so the auto-scroll starts once per
								// new, deeper bottom rather than on every callback made while at
								// the bottom.
								if (isButtom && (firstVisibleItem + visibleItemCount) > activity.mVisibleLastIndex) {
									activity.mVisibleLastIndex = firstVisibleItem + visibleItemCount;
									// 开始向上滚动
									String type = ScrollBasePosition.UP;
									// This branch requires first plus visible to equal total, so
									// num is 0 here.
									int num = firstVisibleItem + visibleItemCount - totalItemCount;
									activity.StartUpScroller(num, type);
									// 记录滚动条显示的最后一个条目索引以及本地加载的数据总条数
									activity.mHeadLineIDLast = activity.mList.get(activity.mList.size()-1).getMessageId();
									visibleItem =  firstVisibleItem + visibleItemCount;
									visibleNum = activity.mList.size();
								}
							}
						}
					});
					
					// The count check keeps repeated loads from stacking a second loading header.
					if (activity.mListView.getHeaderViewsCount() == 0) {
						activity.mListView.addHeaderView(activity.LoadingView, null, false);
					}
					activity.mAdapter = new HeadLineAdapter(activity.getActivity(),activity.mList);
					activity.mListView.setAdapter(activity.mAdapter);
					if(activity.result.getResult().getPage() <= activity.result.getResult().getTotalPage()){
						activity.mListView.setSelection(activity.mListView.getCount() - 1);
					}
				}else{
					activity.mAdapter = null;
					activity.mListView.setAdapter(null);
					if (activity.mListView.getHeaderViewsCount() == 0) {
						activity.mListView.addHeaderView(activity.LoadingView, null, false);
					}
					activity.mAdapter = new HeadLineAdapter(activity.getActivity(),activity.mList);
					activity.mListView.setAdapter(activity.mAdapter);
					// The header is position 0 and the new rows fill 1..n. With 3 new rows,
					// selecting 3 lands on the last new row, just above the previously shown ones.
					activity.mListView.setSelection(temp_list.size());
				}
				if (activity.result.getResult().getPage() == activity.result.getResult().getTotalPage()) {
					activity.mListView.removeHeaderView(activity.LoadingView);
					activity.mListView.setOnScrollListener(null);
				}
			}else{
				// mLoadingTime was already incremented, so 1 means this is the first successful
				// load.
				if(activity.mLoadingTime == 1){
					activity.mBlankMsg.setVisibility(View.VISIBLE);
					activity.mListView.setVisibility(View.GONE);
				}else{
					activity.mListView.removeHeaderView(activity.LoadingView);
					activity.mListView.setSelection(1);
					activity.mListView.setVisibility(View.VISIBLE);
				}
			}
		}else if(activity.result.getCode() == 303){
			Toast.makeText(activity.getApplicationContext(), activity.result.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
			activity.finish();
		}else{
			activity.mBlankMsg.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), activity.result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public void onFailed(android.support.v7.widget.h.b error) {
		activity.mBlankMsg.setVisibility(View.VISIBLE);
		activity.mListView.setVisibility(View.GONE);
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getApplicationContext(), "获取麦点分享失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "获取麦点分享失败！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
