/*
 * Turns a settlement record reply into SettlementRecodeActivity's list, writing into its mList,
 * adapter, blank message and list view. Rows from a 200 reply are merged by page, and refresh and
 * load-more listeners holding this reply are reattached each time. Code 303 toasts, redirects to
 * login and closes the activity. Other codes and failures toast and close it.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.wxshop.adapter.SettlementRecodeAdapter;
import com.brirero.wxshop.bean.withdraw.SettlementRecodeBean;
import com.brirero.wxshop.login.LoginRedirect;

import com.brirero.baselib.http.HttpCallback;

import java.util.List;

final class SettlementRecodeCallback implements HttpCallback {

	final SettlementRecodeActivity activity;

	SettlementRecodeCallback(SettlementRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		SettlementRecodeBean result = (SettlementRecodeBean) obj;
		activity.dismissLoadingDialog(activity.getActivity());
		if (result.getCode() == 200) {
			List list = result.getResult()
					.getList();
			// An empty or missing list swaps the list view for the blank message and leaves mList
			// untouched.
			if (list != null && list.size() > 0) {
				activity.mBlankMsg.setVisibility(View.GONE);
				activity.mListView.setVisibility(View.VISIBLE);
				// Page 1 replaces earlier rows and later pages append. For example, a page 4 reply
				// adds after pages 1 to 3.
				if (result.getResult().getPage() == 1) {
					activity.mList.clear();
				}
				activity.mList.addAll(list);

				// The adapter is built once over mList, so later replies only notify the existing
				// adapter.
				if (activity.mAdapter == null) {
					activity.mAdapter = new SettlementRecodeAdapter(
							activity.getActivity(), activity.mList);
					activity.mListView.setAdapter(activity.mAdapter);
				} else {
					activity.mAdapter.notifyDataSetChanged();
				}
				activity.mListView
						.setHeaderListener(new SettlementRecodeRefreshListener(
								this));

				// The new load-more listener keeps this reply and later requests its page plus
				// one.
				activity.mListView
						.setFooterListener(new SettlementRecodeLoadMoreListener(
								this, result));
				activity.mListView.setMoreText(result.getResult().getPage(),
						result.getResult().getTotalPage());
			} else {
				activity.mBlankMsg.setVisibility(View.VISIBLE);
				activity.mListView.setVisibility(View.GONE);
			}
		} else if (result.getCode() == 303) {
			Toast.makeText(activity.getActivity(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
			activity.finish();
		} else {
			Toast.makeText(activity.getActivity(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取结算记录失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取结算记录失败！",
					Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}

}
