/*
 * Applies one page of the sales-order list response to MySalesListActivity, writing straight into
 * its shared fields mFirstBean, mSecondBean, mList, mAdapter, mListView and mMsgLayout. Page 1
 * replaces the held list and later pages are appended, so pull-to-refresh and load-more share one
 * list. The adapter is created on the first non-empty result and is only notified after that. Once
 * rows are shown, it installs the refresh and load-more listeners, which reach the activity
 * through this callback to request further pages.
 */
package com.brirero.wxshop.activity.order;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.MySalesListAdapter;
import com.brirero.wxshop.bean.order.MySalesListBean;
import com.brirero.wxshop.bean.order.MySalesListResultListBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;

final class MySalesListCallback implements HttpCallback {

    /**
     * Package-visible so the refresh and load-more listeners can reach the activity through this
     * callback.
     */
    final MySalesListActivity activity;

    MySalesListCallback(MySalesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        MySalesListBean mySalesListBean = (MySalesListBean) object;
        // The loading dialog is dismissed before any code check, so it closes on every response.
        activity.dismissLoadingDialog(activity.getActivity());
        if (mySalesListBean.getCode() == 200) {
            activity.mMsgLayout.setVisibility(View.GONE);
            activity.mFirstBean = mySalesListBean;
            // mSecondBean keeps the last page result; the load-more listener reads its page number
            // to choose the next page.
            activity.mSecondBean = activity.mFirstBean.getResult();
            ArrayList<MySalesListResultListBean> tempList = activity.mSecondBean.getList();
            // Example: a page 1 response clears mList before adding, while a page 3 response
            // appends to the rows already held from pages 1 and 2.
            if (mySalesListBean.getResult().getPage() == 1) {
                activity.mList.clear();
            }
            activity.mList.addAll(tempList);
            if (activity.mList.size() > 0) {
                // The adapter wraps mList itself, so later pages only need notifyDataSetChanged
                // rather than a new adapter.
                if (activity.mAdapter == null) {
                    activity.mAdapter = new MySalesListAdapter(activity.getActivity(), activity.mList);
                    activity.mListView.setAdapter(activity.mAdapter);
                } else {
                    activity.mAdapter.notifyDataSetChanged();
                }
                // The listeners are set again on each non-empty response, each one wrapping this
                // callback.
                activity.mListView.setHeaderListener(new MySalesListRefreshListener(this));
                activity.mListView.setFooterListener(new MySalesListLoadMoreListener(this));
                // Hands the current and total page numbers from this response to the list view,
                // for example page 2 of 5.
                activity.mListView.setMoreText(activity.mSecondBean.getPage(), activity.mSecondBean.getTotalPage());
                activity.mListView.setClickable(true);
            } else {
                // After a page 1 response that clears the list and adds nothing, notifying the
                // adapter removes the old rows before the empty-state layout is shown.
                if (activity.mAdapter != null) {
                    activity.mAdapter.notifyDataSetChanged();
                }
                activity.mMsgLayout.setVisibility(View.VISIBLE);
            }
        } else if (mySalesListBean.getCode() == 303) {
            // Code 303 shows the server message, sends the user to login and closes the list
            // screen.
            Toast.makeText(activity.getApplicationContext(), mySalesListBean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(activity.getActivity());
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), mySalesListBean.getMsg(), Toast.LENGTH_SHORT).show();
            // Other codes keep the screen open and show the empty-state layout, leaving the list
            // as it was.
            activity.mMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // On transport failure, the empty-state layout and a fixed message are shown. mList and
        // the adapter are left unchanged, and the same happens whether or not error is null.
        activity.dismissLoadingDialog(activity.getActivity());
        if (error == null) {
            activity.mMsgLayout.setVisibility(View.VISIBLE);
            Toast.makeText(activity.getApplicationContext(), "获取销售单信息失败！", Toast.LENGTH_SHORT).show();
        } else {
            activity.mMsgLayout.setVisibility(View.VISIBLE);
            Toast.makeText(activity.getApplicationContext(), "获取销售单信息失败！", Toast.LENGTH_SHORT).show();
        }
    }

}
