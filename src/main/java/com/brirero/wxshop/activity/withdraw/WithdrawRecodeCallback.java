/*
 * Handles the withdraw record response. A success code with a non-empty list stores the bean and
 * its result on the activity, appends the items to mDataList, builds or notifies the adapter, and
 * installs refresh and load-more listeners. Code 303 redirects to login, and a network failure
 * shows a toast and finishes the activity. The loading dialog is dismissed on each path.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.WithdrawRecodeAdapter;
import com.brirero.wxshop.bean.withdraw.WithdrawRecodeBean;
import com.brirero.wxshop.bean.withdraw.WithdrawRecodeListBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;

final class WithdrawRecodeCallback implements HttpCallback {
    /**
     * The field is package-visible so the refresh and load-more listeners can call back into the
     * activity.
     */
    final WithdrawRecodeActivity activity;

    WithdrawRecodeCallback(WithdrawRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        WithdrawRecodeBean bean = (WithdrawRecodeBean) response;
        if (bean.getCode() == 200) {// 获取成功
            // mBean is stored before the list check, but mResultBean only changes when items
            // arrive. After an empty page, load-more therefore still continues from the last page
            // that had items.
            activity.mBean = bean;
            if (activity.mBean.getResult() != null
                    && bean.getResult().getList().size() > 0) {
                activity.mBlankMsg.setVisibility(View.GONE);
                activity.mResultBean = activity.mBean.getResult();

                ArrayList<WithdrawRecodeListBean> itemList = activity.mResultBean.getList();

                // page为1，表示是刷新， 需要清空之前的数据
                if (activity.mResultBean.getPage() == 1) {
                    activity.mDataList.clear();
                }

                activity.mDataList.addAll(itemList);

                if (activity.mAdapter == null) {
                    activity.mAdapter = new WithdrawRecodeAdapter(activity.getActivity(), activity.mDataList);
                    activity.mListView.setAdapter(activity.mAdapter);
                } else {
                    activity.mAdapter.notifyDataSetChanged();
                }
                // 刷新监听
                activity.mListView
                        .setHeaderListener(new WithdrawRecodeRefreshListener(this));

                // 加载更多监听
                activity.mListView
                        .setFooterListener(new WithdrawRecodeLoadMoreListener(this));

                // The page and total page come from mResultBean, which here is the response just
                // received.
                activity.mListView.setMoreText(activity.mResultBean.getPage(), activity.mResultBean.getTotalPage());

            } else {
                // An empty result shows mBlankMsg but leaves the list view and its current items
                // as they are.
                activity.mBlankMsg.setVisibility(View.VISIBLE);
            }

            activity.dismissLoadingDialog(activity.getActivity());

        } else if (bean.getCode() == 303) {// 获取失败
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(activity.getActivity());
            activity.dismissLoadingDialog(activity.getActivity());
        } else {
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            activity.dismissLoadingDialog(activity.getActivity());
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        if (error == null) {
            Toast.makeText(activity.getActivity(), "获取数据失败！",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivity(), "获取数据失败！",
                    Toast.LENGTH_SHORT).show();
        }
        activity.dismissLoadingDialog(activity.getActivity());
        // Finishing on failure closes the record screen instead of leaving it open with no data.
        activity.finish();
    }
}
