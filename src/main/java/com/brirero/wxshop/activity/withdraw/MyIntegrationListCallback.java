/*
 * Fills MyIntergrationActivity's coin list from a list reply, sharing the activity's mList,
 * adapter and blank layout. Rows from a code 200 reply are merged by page. Refresh and load-more
 * listeners tied to this reply are then reattached, so the footer can ask for the following page.
 * Code 303 toasts and redirects to login, and other codes toast. In every case the activity stays
 * open.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.wxshop.adapter.MyIntergrationAdapter;
import com.brirero.wxshop.bean.withdraw.MyIntergrationListBean;
import com.brirero.wxshop.bean.withdraw.MyIntergrationListResultBean;
import com.brirero.wxshop.login.LoginRedirect;

import com.brirero.baselib.http.HttpCallback;

import java.util.ArrayList;

/**
 * 我的金币列表
 * 
 */
final class MyIntegrationListCallback implements HttpCallback {

	final MyIntergrationActivity activity;

	MyIntegrationListCallback(MyIntergrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		MyIntergrationListBean result = (MyIntergrationListBean) obj;
		activity.dismissLoadingDialog(activity.getActivity());
		if (result.getCode() == 200) {
			// The blank layout is hidden for any 200 reply and is shown again below only if the
			// reply has no rows.
			activity.mBlankLayout.setVisibility(View.GONE);
			if (result.getResult().getList() != null
					&& result.getResult().getList().size() > 0) {
				ArrayList<MyIntergrationListResultBean> list = result
						.getResult().getList();
				// Page 1 replaces the rows and later pages append. For example, a page 2 reply
				// adds its rows after page 1's.
				if (result.getResult().getPage() == 1) {
					activity.mList.clear();
				}
				activity.mList.addAll(list);

				if (activity.mAdapter == null) {
					activity.mAdapter = new MyIntergrationAdapter(
							activity.getActivity(), activity.mList);
					activity.mListView.setAdapter(activity.mAdapter);
				} else {
					activity.mAdapter.notifyDataSetChanged();
				}

				activity.mListView
						.setHeaderListener(new MyIntegrationRefreshListener(this));

				activity.mListView
						.setFooterListener(new MyIntegrationLoadMoreListener(
								this, result));

				// Hands the current and total page counts to the list view, for example 2 of 5.
				activity.mListView.setMoreText(result.getResult().getPage(),
						result.getResult().getTotalPage());
			} else {
				activity.mBlankLayout.setVisibility(View.VISIBLE);
			}
		} else if (result.getCode() == 303) {
			Toast.makeText(activity.getApplicationContext(), result.getMsg(),
					Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			activity.mBlankLayout.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), result.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		// A failed request shows the blank layout before the loading dialog is dismissed, and the
		// activity is not closed.
		activity.mBlankLayout.setVisibility(View.VISIBLE);
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取金币信息失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取金币信息失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
