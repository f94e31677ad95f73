/*
 * Merges one page of win records into ShakeWinAwardListActivity's shared items list and its
 * XListView. The first non-empty page creates the adapter. Later pages reuse that adapter,
 * replacing the items on page 1 and appending them on other pages. Each non-empty page reinstalls
 * the click, refresh and load-more listeners, and the load-more listener keeps this reply so it
 * knows the next page number. A 303 code opens login and closes the activity; other errors only
 * toast.
 */
package com.brirero.wxshop.activity.shake;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.ShakeWinAwardListAdapter;
import com.brirero.wxshop.bean.shake.ShakeWinAwardListRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class WinAwardListCallback implements HttpCallback{

	/**
	 * This field is package-visible so the refresh and load-more listeners can reach the activity
	 * through task.activity.
	 */
	final WinAwardListTask task;
	
	WinAwardListCallback(WinAwardListTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(Object obj) {
		ShakeWinAwardListRequestBean bean = (ShakeWinAwardListRequestBean) obj;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (bean != null) {
			if (bean.getCode() == 200) {
				// A null result, a null list or an empty list show the empty view, unless an
				// empty later page arrives while rows are already shown; those rows stay.
				if (bean.getResult() == null || bean.getResult().getList() == null ||bean.getResult().getList().size() == 0) {
					// For example, an empty page 1 shows the empty view. An empty page 3 arriving
					// while 20 rows are shown changes nothing. An empty reply while no rows are
					// held shows the empty view.
					if (task.activity.items.isEmpty() || bean.getResult() == null || bean.getResult().getPage() == 1) {
						task.activity.mListEmpty.setVisibility(View.VISIBLE);
						task.activity.mXListView.setVisibility(View.GONE);
					}
				} else {
					task.activity.mListEmpty.setVisibility(View.GONE);
					task.activity.mXListView.setVisibility(View.VISIBLE);
					// A null adapter means the list has never been filled; clearing items first
					// makes it hold exactly this reply's rows.
					if (task.activity.shakeWinAwardListAdapter == null) {
						task.activity.items.clear();
						task.activity.items.addAll(bean.getResult().getList());
						task.activity.shakeWinAwardListAdapter = new
								ShakeWinAwardListAdapter(task.activity.getActivity(),task.activity.items);
						task.activity.mXListView.setAdapter(task.activity.shakeWinAwardListAdapter);
					} else {
						if(bean.getResult().getPage() == 1){
							task.activity.items.clear();
							task.activity.items.addAll(bean.getResult().getList());
							task.activity.shakeWinAwardListAdapter.setItems(task.activity.items, true);
						}else{
							// For example, 10 held rows plus a page 2 of 10 rows gives 20;
							// setItems receives the same list object every time.
							task.activity.items.addAll(bean.getResult().getList());
							task.activity.shakeWinAwardListAdapter.setItems(task.activity.items, true);
						}
					}
					// The listeners are set again on every non-empty page, replacing those set by
					// the previous reply.
					task.activity.mXListView.setOnItemClickListener(new ShakeWinAwardListActivity$1$1$1(this));
					task.activity.mXListView.setHeaderListener(new HeaderRefreshListener(this));
					task.activity.mXListView.setFooterListener(new FooterLoadMoreListener(this,bean));
					// The current and total page numbers from the reply, for example 2 and 5, are
					// passed so the list can show the right footer state.
					task.activity.mXListView.setMoreText(bean.getResult().getPage(), bean.getResult().getTotalPage());
				}
			} else if(bean.getCode() == 303){
				Toast.makeText(task.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
				task.activity.finish();
			} else {
				Toast.makeText(App.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if(error != null ){
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}
	
}
