/*
 * Handles the paged list response for the stay-out integration screen. A success code with items
 * appends them to mList, clearing it first on page 1, then creates the adapter once or notifies
 * it. It also reinstalls refresh and load-more listeners bound to this response, so the next page
 * is computed from it. Code 303 shows the message and redirects to login; other codes and network
 * failures show the blank layout and a toast.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.StayOutIntegrationAdapter;
import com.brirero.wxshop.bean.withdraw.StayOutIntegrationBean;
import com.brirero.wxshop.bean.withdraw.StayOutIntegrationListBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;

final class StayOutIntegrationCallback implements HttpCallback {
    /**
     * The field is package-visible so the refresh and load-more listeners can reach the activity
     * through this callback.
     */
    final StayOutIntegrationActivity activity;

    StayOutIntegrationCallback(StayOutIntegrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        StayOutIntegrationBean bean = (StayOutIntegrationBean) response;
        // The loading dialog is dismissed before any branch, so every outcome of a completed call
        // clears it.
        activity.dismissLoadingDialog(activity.getActivity());
        if (bean.getCode() == 200) {
            // A missing or empty list hides the list view on any page, not only the first.
            if (bean.getResult().getList() != null
                    && bean.getResult().getList().size() > 0) {
                activity.mBlankLayout.setVisibility(View.GONE);
                activity.mListView.setVisibility(View.VISIBLE);
                ArrayList<StayOutIntegrationListBean> list = bean.getResult().getList();
                if (bean.getResult().getPage() == 1) {
                    activity.mList.clear();
                }
                activity.mList.addAll(list);
                if (activity.mAdapter == null) {
                    activity.mAdapter = new StayOutIntegrationAdapter(activity.getActivity(), activity.mList);
                    activity.mListView.setAdapter(activity.mAdapter);
                } else {
                    activity.mAdapter.notifyDataSetChanged();
                }
                activity.mListView.setHeaderListener(new StayOutIntegrationRefreshListener(this));
                // The new load-more listener captures this bean; for example, after page 2
                // arrives, the next load asks for page 3.
                activity.mListView.setFooterListener(new StayOutIntegrationLoadMoreListener(this, bean));
                activity.mListView.setMoreText(bean.getResult().getPage(), bean.getResult().getTotalPage());
            } else {
                activity.mListView.setVisibility(View.GONE);
                activity.mBlankLayout.setVisibility(View.VISIBLE);
            }
        } else if (bean.getCode() == 303) {
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(activity.getActivity());
        } else {
            activity.mBlankLayout.setVisibility(View.VISIBLE);
            activity.mListView.setVisibility(View.GONE);
            // 错误返回
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // A failed request leaves the screen open with the blank layout showing, whereas the
        // withdraw record callback finishes its activity.
        activity.dismissLoadingDialog(activity.getActivity());
        activity.mBlankLayout.setVisibility(View.VISIBLE);
        activity.mListView.setVisibility(View.GONE);
        if (error == null) {
            Toast.makeText(activity.getActivity(), "获取金币信息失败！",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivity(), "获取金币信息失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
