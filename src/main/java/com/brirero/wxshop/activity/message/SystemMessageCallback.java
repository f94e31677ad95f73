/*
 * Handles the response to a request for one page of system messages and merges it into mSystemList
 * on the shared activity. It follows the same paging as OfficialMessageCallback and uses the same
 * mListView, isScrollTop and mLoadingTime. Each page is reversed and inserted at the front, and
 * page 1 installs a listener that starts LoadSystemTask at the list's top. The last page removes
 * the header and the listener. Unlike the official flow, a non-success code keeps the list visible
 * when system messages are already loaded.
 */
package com.brirero.wxshop.activity.message;

import android.support.v7.widget.h;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.SystemMessageAdapter;
import com.brirero.wxshop.bean.message.SystemMessageBean;
import com.brirero.wxshop.bean.message.SystemMessageListBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;
import java.util.Collections;

final class SystemMessageCallback implements HttpCallback{
	/**
	 * Activity whose views and system-message state this callback updates; SystemScrollToTop
	 * reaches it through this field.
	 */
	final OfficialAndSystemMessageActivity activity;

	SystemMessageCallback(
			OfficialAndSystemMessageActivity officialAndSystemMessageActivity) {
		activity = officialAndSystemMessageActivity;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onSuccess(Object data) {
		// A body that is not a SystemMessageBean throws ClassCastException here.
		SystemMessageBean result = (SystemMessageBean) data;
		activity.dismissLoadingDialog(activity.getActivity());
		activity.mBlankMsg.setVisibility(View.GONE);
		activity.mListView.setVisibility(View.GONE);
		// Stored on the activity because the scroll listener takes the next page number from it.
		activity.sresult = result;
		if(activity.sresult.getCode() == 200){
			activity.stopAnimation();
			// Counts successful loads, so an empty first page can be told apart from an empty
			// later page.
			activity.mLoadingTime += 1;
			if(activity.sresult.getResult().getList()!=null&&activity.sresult.getResult().getList().size()>0){
				activity.mInnerLayout.setVisibility(View.GONE);
				activity.mListView.setVisibility(View.VISIBLE);
				ArrayList<SystemMessageListBean> list=activity.sresult.getResult().getList();
				// Reverse and then insert at 0, so newer pages go above older ones: page 1 [a,b]
				// then page 2 [c,d] gives [d,c,b,a].
				Collections.reverse(list);
				activity.mSystemList.addAll(0,list);
				// Cleared here so that the next scroll to the top can request the following page.
				activity.isScrollTop = false;
				// Only page 1 creates the scroll listener; later pages rebuild the adapter and
				// keep the listener that is already set.
				if(activity.mSystemList.size()>0&&activity.sresult.getResult().getPage()==1){
					activity.mListView.setOnScrollListener(new OnScrollListener() {
						// 在开始滚动的时候调用该方法
						public void onScrollStateChanged(AbsListView view,int scrollState) {
							if(activity.mListView.getFirstVisiblePosition()==0){
				            	Log.v("A",activity.mListView.getFirstVisiblePosition()+"");
				            	if(activity.isScrollTop == false){
				            		// Set before the task starts, so repeated scroll events at the
				            		// top queue no second request; cleared when that page arrives.
				            		activity.isScrollTop = true;
				            		// Requests the page after the last one loaded. Example: page 3
				            		// requests page 4.
				            		new LoadSystemTask(activity).execute(activity.sresult.getResult().getPage()+1);
									activity.mListView.setSelection(activity.mListView.getFirstVisiblePosition());
								}
				            }
				        }
						
						// 滚动的时候调用该方法
						public void onScroll(AbsListView view,int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
						
						}});
				  
					// Adds the loading header once, before the adapter is set.
					if(activity.mListView.getHeaderViewsCount() == 0){
						activity.mListView.addHeaderView(activity.LoadingView,null, false);
					}
					activity.mSystemAdapter = new SystemMessageAdapter(activity.getActivity(),activity.mSystemList);
					activity.mListView.setAdapter(activity.mSystemAdapter);
					if(activity.sresult.getResult().getPage()<=activity.sresult.getResult().getTotalPage()){
						activity.mListView.setSelection(activity.mListView.getBottom());
					}
				}else{
					// Adapter is replaced and not notified; the header is checked again before the
					// new adapter is attached.
					activity.mSystemAdapter = null;
					activity.mListView.setAdapter(null);
					if(activity.mListView.getHeaderViewsCount() == 0){
						activity.mListView.addHeaderView(activity.LoadingView,null, false);
					}
					activity.mSystemAdapter = new SystemMessageAdapter(activity.getActivity(),activity.mSystemList);
					activity.mListView.setAdapter(activity.mSystemAdapter);
					// Selects by the number of inserted rows so the view stays near the rows seen
					// before. Example: 8 new items select position 8.
					activity.mListView.setSelection(list.size());
				}
				// On the final page the header and the listener go, so no further page is
				// requested.
				if(activity.sresult.getResult().getPage() == activity.sresult.getResult().getTotalPage()){
					activity.mListView.removeHeaderView(activity.LoadingView);
					activity.mListView.setOnScrollListener(null);
				}	
			}else{
				// Empty on the first successful load means there are no system messages; later, it
				// scrolls the list to the top.
				if(activity.mLoadingTime == 1){
					activity.mBlankMsg.setVisibility(View.VISIBLE);
					activity.mListView.setVisibility(View.GONE);
				}else{
					activity.mListView.post(new SystemScrollToTop(this));
				}
			}
		}else if(activity.sresult.getCode() == 303){
			// Code 303 shows the message, redirects to login and finishes the activity.
			Toast.makeText(activity.getApplicationContext(), activity.sresult.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
			activity.finish();
		}	
		else{
			Toast.makeText(activity.getApplicationContext(), activity.sresult.getMsg(), Toast.LENGTH_SHORT).show();
			// For other codes the list is shown again if earlier pages are loaded, since it was
			// hidden at the start of this method.
			if(activity.mSystemList.size()>0){
				activity.mListView.setVisibility(View.VISIBLE);
			}
		}	
	}

	@Override
	public void onFailed(h.b error) {
		// Every failure shows the blank message and hides the list, even when system messages are
		// already loaded.
		activity.mBlankMsg.setVisibility(View.VISIBLE);
		activity.mListView.setVisibility(View.GONE);
		activity.dismissLoadingDialog(activity.getActivity());
		if(error == null){
			Toast.makeText(activity.getApplicationContext(), "获取系统消息失败！",Toast.LENGTH_SHORT).show();
		}else{
		Toast.makeText(activity.getApplicationContext(), "获取系统消息失败！",Toast.LENGTH_SHORT).show();
		}
	}
}
