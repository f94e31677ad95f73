/*
 * Handles the response to a request for one page of official messages and merges it into the list
 * held by OfficialAndSystemMessageActivity. Each page is reversed and put in front of
 * mOfficialList, so later pages appear above earlier ones. On page 1 a scroll listener is
 * installed that starts LoadOfficialTask for the next page when the list reaches its top.
 * isScrollTop makes sure each arrival at the top sends one request. The last page removes the
 * loading header and the listener; an empty page after the first load posts OfficialScrollToTop.
 */
package com.brirero.wxshop.activity.message;

import android.support.v7.widget.h;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.OfficialMessageAdapter;
import com.brirero.wxshop.bean.message.OfficialMessageBean;
import com.brirero.wxshop.bean.message.OfficialMessageListBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;
import java.util.Collections;

final class OfficialMessageCallback implements HttpCallback{
	/**
	 * Activity whose views, list, adapter and paging flags this callback reads and writes;
	 * OfficialScrollToTop reaches it through this field.
	 */
	final OfficialAndSystemMessageActivity activity;

	OfficialMessageCallback(
			OfficialAndSystemMessageActivity officialAndSystemMessageActivity) {
		activity = officialAndSystemMessageActivity;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onSuccess(Object data) {
		// The HTTP layer passes the parsed body as Object; anything other than an
		// OfficialMessageBean throws ClassCastException here.
		OfficialMessageBean result = (OfficialMessageBean) data;
		activity.dismissLoadingDialog(activity.getActivity());
		// The blank message and the list are both hidden first, and each branch below shows only
		// what it needs.
		activity.mBlankMsg.setVisibility(View.GONE);
		activity.mListView.setVisibility(View.GONE);
		// Kept on the activity because the scroll listener later reads this response's page number
		// to choose which page to request next.
		activity.result = result;
		if(activity.result.getCode() == 200){
			activity.stopAnimation();
			// Counts successful loads; only on the first one does an empty list mean there are no
			// messages at all.
			activity.mLoadingTime += 1;
			if(activity.result.getResult().getList()!=null&&activity.result.getResult().getList().size()>0){
				activity.mListView.setVisibility(View.VISIBLE);
				activity.mInnerLayout.setVisibility(View.GONE);
				ArrayList<OfficialMessageListBean> list=activity.result.getResult().getList();
				// Reversing and then inserting at index 0 puts this page above the rows already
				// shown. Example: page 1 [a,b] gives [b,a]; page 2 [c,d] then gives [d,c,b,a].
				Collections.reverse(list);
				activity.mOfficialList.addAll(0, list);
				// Reopens the guard that the scroll listener sets, so the next arrival at the top
				// may ask for another page.
				activity.isScrollTop = false;
				// Only page 1 installs the listener and builds the first adapter; later pages take
				// the else branch, which rebuilds the adapter and keeps the existing listener.
				if(activity.mOfficialList.size()>0 && activity.result.getResult().getPage()==1){
					activity.mListView.setOnScrollListener(new OnScrollListener(){
 		
				        // 在开始滚动的时候调用该方法
						public void onScrollStateChanged(AbsListView view,int scrollState) {
							if(activity.mListView.getFirstVisiblePosition()==0){
				            	Log.v("A",activity.mListView.getFirstVisiblePosition()+"");
				            	if(activity.isScrollTop == false){
				            		// Set before the task starts, so further scroll events at the
				            		// top do not queue another request; cleared when that page arrives.
				            		activity.isScrollTop = true;
				            		// Asks for the page after the last one loaded. Example: a
				            		// response for page 3 requests page 4.
				            		new LoadOfficialTask(activity).execute(activity.result.getResult().getPage()+1);
									activity.mListView.setSelection(activity.mListView.getFirstVisiblePosition());
								}
				            }
				        }

				        // 滚动的时候调用该方法
						public void onScroll(AbsListView view,int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
							
						}});
		 

					// The header is added at most once and before setAdapter, and it sits above
					// the messages as the loading view.
					if(activity.mListView.getHeaderViewsCount() == 0){
						activity.mListView.addHeaderView(activity.LoadingView,null, false);
					}
					activity.mOfficialAdapter = new OfficialMessageAdapter(activity.getActivity(),activity.mOfficialList);
					activity.mListView.setAdapter(activity.mOfficialAdapter);
					if(activity.result.getResult().getPage()<=activity.result.getResult().getTotalPage()){
						activity.mListView.setSelection(activity.mListView.getBottom());
					}
				}else{
					// The adapter is dropped and created again over the grown list rather than
					// notified of the inserted rows.
					activity.mOfficialAdapter = null;
					activity.mListView.setAdapter(null);
					if(activity.mListView.getHeaderViewsCount() == 0){
						activity.mListView.addHeaderView(activity.LoadingView,null, false);
					}
					activity.mOfficialAdapter = new OfficialMessageAdapter(activity.getActivity(),activity.mOfficialList);
					activity.mListView.setAdapter(activity.mOfficialAdapter);
					// Selects by the count just inserted above, so the view does not jump back to
					// the first row. Example: a page of 10 items selects position 10.
					activity.mListView.setSelection(list.size());
				}
				// Once the last page is in, no request is left to make, so the header and the
				// listener that would start one are removed.
				if(activity.result.getResult().getTotalPage() ==  activity.result.getResult().getPage()){
					activity.mListView.removeHeaderView(activity.LoadingView);
					activity.mListView.setOnScrollListener(null);
				}
				
			}else{
				// An empty page on the first load shows the blank message; on later loads the list
				// is instead shown from its top.
				if(activity.mLoadingTime == 1){
					activity.mBlankMsg.setVisibility(View.VISIBLE);
					activity.mListView.setVisibility(View.GONE);
				}else{
					// Posted to the list's queue, so it runs after this callback has returned.
					activity.mListView.post(new OfficialScrollToTop(this));
				}
			}
		}else if(activity.result.getCode() == 303){
			// Code 303 shows the server's message, opens the login screen and closes this
			// activity.
			Toast.makeText(activity.getApplicationContext(), activity.result.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
			activity.finish();
		}
		else{
			// Any other code shows the blank message along with the server's message.
			activity.mBlankMsg.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), activity.result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailed(h.b error) {
		// Every failure hides the list and shows the blank message, whether or not an error object
		// is given.
		activity.mBlankMsg.setVisibility(View.VISIBLE);
		activity.mListView.setVisibility(View.GONE);
		activity.dismissLoadingDialog(activity.getActivity());
		if(error == null){
			Toast.makeText(activity.getApplicationContext(), "获取官方消息失败！",Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity.getApplicationContext(), "获取官方消息失败！",Toast.LENGTH_SHORT).show();
		}
	}

	
}
