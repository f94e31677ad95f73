/*
 * Turns an account change record reply into the list shown by AccountChangeRecodeActivity, writing
 * straight into the activity's mList, adapter and views. Rows from a code 200 reply are merged by
 * page number, then new refresh and load-more listeners bound to this reply are installed so
 * paging continues from it. Code 303 shows the message, sends the user to login and closes the
 * activity. Any other code, or a failed request, shows a toast and closes it as well.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.wxshop.adapter.AccountChangeRecodeAdapter;
import com.brirero.wxshop.bean.withdraw.AccountChangeRecodeBean;
import com.brirero.wxshop.bean.withdraw.AccountChangeRecodeRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

import com.brirero.baselib.http.HttpCallback;

import java.util.List;

/**
 * 金额变动记录
 * 
 */
final class AccountChangeRecodeCallback implements HttpCallback {
	final AccountChangeRecodeActivity activity;

	AccountChangeRecodeCallback(AccountChangeRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		AccountChangeRecodeRequestBean result = (AccountChangeRecodeRequestBean) obj;
		activity.dismissLoadingDialog(activity.getActivity());
		if (result.getCode() == 200) {
			List<AccountChangeRecodeBean> list = result.getResult()
					.getList();

			if (list != null && list.size() > 0) {
				activity.mListEmpty.setVisibility(View.GONE);
				activity.mListView.setVisibility(View.VISIBLE);

				// Page 1 comes from a first load or a refresh, so earlier rows are dropped. A page
				// 3 reply just appends after pages 1 and 2.
				if (result.getResult().getPage() == 1) {
					activity.mList.clear();
				}
				activity.mList.addAll(list);
				// The adapter wraps mList itself, so it is built once and later pages only need a
				// change notification.
				if (activity.mAdapter == null) {
					activity.mAdapter = new AccountChangeRecodeAdapter(
							activity.getActivity(), activity.mList);
					activity.mListView.setAdapter(activity.mAdapter);
				} else {
					activity.mAdapter.notifyDataSetChanged();
				}
				activity.mListView
						.setHeaderListener(new AccountChangeRefreshListener(
								this));

				// The load-more listener keeps this reply, so the next request uses its page
				// number plus one.
				activity.mListView
						.setFooterListener(new AccountChangeLoadMoreListener(
								this, result));
				activity.mListView.setMoreText(result.getResult().getPage(),
						result.getResult().getTotalPage());
			} else {
				activity.mListEmpty.setVisibility(View.VISIBLE);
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
			Toast.makeText(activity.getActivity(), "获取金额变动记录失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取金额变动记录失败！",
					Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}
}
