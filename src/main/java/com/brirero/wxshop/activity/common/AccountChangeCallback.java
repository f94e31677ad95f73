/*
 * Handles the server's reply to an account switch for the AccountManagerActivity it was built
 * with. A 200 reply ends the old session and starts the new one: it clears message flags when the
 * stored uid differs from the selected account, logs out of the chat client, starts
 * BindPushAliasTask to store the new uid and push alias, saves the returned token and closes the
 * screen. A 303 reply sends the user to login, while any other code or a failed request only hides
 * the loading dialog and shows a toast.
 */
package com.brirero.wxshop.activity.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.h;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.withdraw.AccountChangeBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.Date;

final class AccountChangeCallback implements HttpCallback {

    /**
     * Package-private so that BindPushAliasTask can reach the activity and its selectedItem
     * through this callback.
     */
    final AccountManagerActivity activity;

    AccountChangeCallback(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {

        AccountChangeBean changeResult = (AccountChangeBean) result;
        if (changeResult.getCode() == 200) {
            this.activity.dismissLoadingDialog(this.activity.getActivity());
            WxshopApp app = (WxshopApp) this.activity.getApplicationContext();
            SharedPreferences future = PreferenceManager.getDefaultSharedPreferences(this.activity.getActivity());
            // This check runs before BindPushAliasTask overwrites "uid", so it still sees the
            // previous account. A missing uid reads as "" and so counts as a different account.
            if (!future.getString("uid", "").equals(this.activity.selectedItem.getId())) {
                CommonUtils.resetMessageFlags(this.activity.getActivity());
            }

            if (ChatClient.getInstance().isLoggedInBefore()) {
                ChatClient.getInstance().logout(true, new NoOpChatCallback());
            }

            // The task runs off the main thread, so the token below may be set and the activity
            // finished before the alias is bound.
            new BindPushAliasTask(this, future).execute(new Integer[0]);
            // The result string becomes the new token, stamped with the current time.
            app.setToken(new Token(changeResult.getResult(), new Date()));
            this.activity.finish();
        } else if (changeResult.getCode() == 303) {
            this.activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getApplicationContext(), changeResult.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(this.activity.getActivity());
        } else {
            this.activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getApplicationContext(), changeResult.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (error != null) {
            Toast.makeText(this.activity.getActivity(), "切换账户失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.getActivity(), "切换账户失败", Toast.LENGTH_SHORT).show();
        }
    }
}
