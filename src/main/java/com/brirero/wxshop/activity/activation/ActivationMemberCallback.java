/*
 * Handles one page of the activation member list for ActivationMemberActivity. On code 200 it
 * stores the response in the activity, replaces the rows when page 1 arrives and appends them
 * otherwise, then creates or refreshes the adapter. It also attaches new refresh and load-more
 * listeners, which call back into the activity through this object's memberActivity field. Any
 * other code, or a failure, shows a message and closes the screen.
 */
package com.brirero.wxshop.activity.activation;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.ActivationMemberAdapter;
import com.brirero.wxshop.bean.activation.ActivationMemberBean;
import com.brirero.wxshop.bean.activation.ActivationMemberListBean;

import java.util.ArrayList;

final class ActivationMemberCallback implements HttpCallback {
	/**
	 * This field is package-private so the refresh and load-more listeners can reach the activity
	 * through this callback.
	 */
	final ActivationMemberActivity memberActivity;

	ActivationMemberCallback(ActivationMemberActivity activity) {
		memberActivity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		ActivationMemberBean memberBean = (ActivationMemberBean) result;
		memberActivity.dismissLoadingDialog(memberActivity.getActivity());
		if (memberBean.getCode() == 200) {
			memberActivity.activationMemberBean = memberBean;
			// activationMemberResultBean must be set before the listeners fire, because load-more
			// reads its page number.
			memberActivity.activationMemberResultBean = memberActivity.activationMemberBean
					.getResult();
			ArrayList<ActivationMemberListBean> list = memberActivity.activationMemberResultBean
					.getList();
			// Page 1 comes from the first load or a pull-to-refresh, so the old rows are cleared.
			// Later pages, e.g. 2 and 3, are appended to the same list.
			if (memberActivity.activationMemberResultBean.getPage() == 1)
				memberActivity.mList.clear();
			memberActivity.mList.addAll(list);
			// The adapter is built once over mList. Later pages only need a change notification,
			// because the list object stays the same.
			if (memberActivity.mAdapter == null) {
				memberActivity.mAdapter = new ActivationMemberAdapter(memberActivity.getActivity(),
						memberActivity.mList);
				memberActivity.mListView.setAdapter(memberActivity.mAdapter);
			} else {
				memberActivity.mAdapter.notifyDataSetChanged();
			}
			memberActivity.mListView
					.setHeaderListener(new ActivationMemberRefreshListener(this));
			memberActivity.mListView
					.setFooterListener(new ActivationMemberLoadMoreListener(this));
			memberActivity.mListView.setMoreText(
					memberActivity.activationMemberResultBean.getPage(),
					memberActivity.activationMemberResultBean.getTotalPage());
		} else {
			Toast.makeText(memberActivity.getApplicationContext(),
					memberBean.getMsg(), Toast.LENGTH_SHORT).show();
			// Any non-200 code shows the server message and then ends the screen.
			memberActivity.finish();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		memberActivity.dismissLoadingDialog(memberActivity.getActivity());
		if (error != null) {
			Toast.makeText(memberActivity.getApplicationContext(),
					"获取激活商品列表失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(memberActivity.getApplicationContext(),
					"获取激活商品列表失败！", Toast.LENGTH_SHORT).show();
		}
		memberActivity.finish();
	}
}
