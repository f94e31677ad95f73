/*
 * Fills AccountManagerActivity's account list from the server's reply to the account query and
 * switches between the account view and an empty message. A 200 reply stores the list on the
 * activity. A non-empty list then shows the account layout and commit button and hands the list to
 * initAccount, while a null or empty list shows the empty message. A 303 reply redirects to login.
 * Other codes and failed requests show the empty state with a toast.
 */
package com.brirero.wxshop.activity.common;

import android.support.v7.widget.h;
import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.AccountBean;
import com.brirero.wxshop.login.LoginRedirect;

final class AccountListCallback implements HttpCallback {

    private AccountManagerActivity activity;

    AccountListCallback(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        AccountBean accountBean = (AccountBean) result;
        if (accountBean.getCode() == 200) {
            // The list is stored even when it is null, so the activity's items can be null after
            // an empty reply.
            this.activity.items = accountBean.getResult();
            if ((this.activity.items != null) && (this.activity.items.size() != 0)) {
                this.activity.mAccountLayout.setVisibility(View.VISIBLE);
                this.activity.mEmptyMsg.setVisibility(View.GONE);
                this.activity.mCommitButton.setVisibility(View.VISIBLE);
                // This is the only branch that leaves the loading dialog showing. Every other path
                // dismisses it here.
                this.activity.initAccount(this.activity.items);
            } else {
                this.activity.mAccountLayout.setVisibility(View.GONE);
                this.activity.mEmptyMsg.setVisibility(View.VISIBLE);
                this.activity.mCommitButton.setVisibility(View.GONE);
                this.activity.dismissLoadingDialog(this.activity.getActivity());
            }
        } else if (accountBean.getCode() == 303) {
            this.activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getApplicationContext(),
                    accountBean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(this.activity.getActivity());
        } else {
            this.activity.dismissLoadingDialog(this.activity.getActivity());
            this.activity.mAccountLayout.setVisibility(View.GONE);
            this.activity.mEmptyMsg.setVisibility(View.VISIBLE);
            this.activity.mCommitButton.setVisibility(View.GONE);
            Toast.makeText(this.activity.getApplicationContext(),
                    accountBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed request, with or without an error object, ends in the empty state and a fixed toast
     * message.
     */
    @Override
    public final void onFailed(h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (error != null) {
            this.activity.mAccountLayout.setVisibility(View.GONE);
            this.activity.mEmptyMsg.setVisibility(View.VISIBLE);
            this.activity.mCommitButton.setVisibility(View.GONE);
            Toast.makeText(this.activity.getActivity(), "获取账户信息失败", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.mAccountLayout.setVisibility(View.GONE);
            this.activity.mEmptyMsg.setVisibility(View.VISIBLE);
            this.activity.mCommitButton.setVisibility(View.GONE);
            Toast.makeText(this.activity.getActivity(), "获取账户信息失败", Toast.LENGTH_SHORT).show();
        }
    }
}
