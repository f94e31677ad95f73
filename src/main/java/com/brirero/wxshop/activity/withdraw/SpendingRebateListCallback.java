/*
 * Pages list replies into SpendingRebateDetailActivity's shared mList, on the same screen the
 * detail callback fills but with the order header hidden. Rows from a 200 reply are merged by
 * page, and refresh and load-more listeners holding this reply are reattached. An empty list shows
 * the blank layout. Code 303 toasts and redirects to login, other codes and failures toast, and
 * the activity stays open.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.wxshop.adapter.SpendingRebateDetailAdapter;
import com.brirero.wxshop.bean.withdraw.MyIntegrationDetailsBean;
import com.brirero.wxshop.bean.withdraw.SpendingRebateDetailBean;
import com.brirero.wxshop.login.LoginRedirect;

import com.brirero.baselib.http.HttpCallback;

import java.util.ArrayList;

/**
 * 返利，提现金金币明细列表
 * 
 */
final class SpendingRebateListCallback implements HttpCallback {
	final SpendingRebateDetailActivity activity;

	SpendingRebateListCallback(SpendingRebateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		SpendingRebateDetailBean result = (SpendingRebateDetailBean) obj;
		activity.dismissLoadingDialog(activity.getActivity());
		if (result.getCode() == 200) {
			if (result.getResult().getList() != null
					&& result.getResult().getList().size() > 0) {
				activity.mBlankLayout.setVisibility(View.GONE);
				activity.mOrderMsg.setVisibility(View.GONE);

				ArrayList<MyIntegrationDetailsBean> list = result.getResult()
						.getList();
				// Page 1 replaces the rows and later pages append. For example, page 2 adds its
				// rows after page 1's.
				if (result.getResult().getPage() == 1) {
					activity.mList.clear();
				}
				activity.mList.addAll(list);

				// The adapter is built once over mList with the activity's change type, and later
				// pages only notify it.
				if (activity.mAdapter == null) {
					activity.mAdapter = new SpendingRebateDetailAdapter(
							activity.getActivity(), activity.mList,
							activity.mChangeType);
					activity.mListView.setAdapter(activity.mAdapter);
				} else {
					activity.mAdapter.notifyDataSetChanged();
				}

				activity.mListView
						.setHeaderListener(new SpendingRebateRefreshListener(
								this));

				activity.mListView
						.setFooterListener(new SpendingRebateLoadMoreListener(
								this, result));

				// Passes the current and total page to the list, for example 1 of 3.
				activity.mListView.setMoreText(result.getResult().getPage(),
						result.getResult().getTotalPage());
			} else {
				activity.mBlankLayout.setVisibility(View.VISIBLE);
			}
		} else if (result.getCode() == 303) {
			Toast.makeText(activity.getApplicationContext(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			Toast.makeText(activity.getApplicationContext(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取信息失败！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity.getActivity(), "获取信息失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
