/*
 * Handles the server reply to the WeChat bind request posted by BindWxAccountTask. On code 200 it
 * saves the user id and identity to default preferences, starts BindPushTask and gives the app a
 * new Token stamped with the current time. On 321 it opens LoginActivity with tipType 2 and the
 * server message; any other code is toasted. Both callbacks end by finishing the WXEntryActivity
 * that started the bind.
 */
package com.brirero.wxshop.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.bean.Token;

import java.util.Date;

import org.springframework.util.StringUtils;

final class BindResultCallback implements HttpCallback {

    final BindWxAccountTask task;

    BindResultCallback(BindWxAccountTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object res) {
        // The cast matches the response class that BindWxAccountTask passes to post.
        LoginTokenRequestBean bean = (LoginTokenRequestBean)res;
        WxshopApp app = (WxshopApp) task.entry.getApplicationContext();
        if (bean.getCode() == 200) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(task.context);
            // The stored id is compared before the new one is written, so only a change of user
            // triggers resetMessageFlags.
            if (!preferences.getString("uid", "").equals(bean.getResult().getuId())) {
                CommonUtils.resetMessageFlags(task.context);
            }
            preferences.edit().putString("uid", bean.getResult().getuId()).commit();
            // An empty identity leaves the previously stored value in place.
            if (!StringUtils.isEmpty(bean.getResult().getIdentity())) {
                preferences.edit().putString("userIdentity", bean.getResult().getIdentity()).apply();
            }
            // BindPushTask reads the activity through this callback's task, so it needs the
            // callback as well as the bean.
            new BindPushTask(this, bean).execute();
            app.setToken(new Token(bean.getResult().getToken(), new Date()));
        } else if(bean.getCode() == 321){
            Intent intent = new Intent(task.context, LoginActivity.class);
            intent.putExtra("tipType",2);
            intent.putExtra("msg",bean.getMsg());
            task.entry.startActivity(intent);
        } else {
            Toast.makeText(task.entry.getBaseContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
        }
        task.entry.finish();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // Both branches show the same text; only the duration differs, long when the error is
        // null.
        if (error == null) {
            Toast.makeText(task.entry.getBaseContext(),"登录失败，请稍后再试",Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(task.entry.getBaseContext(),"登录失败，请稍后再试",Toast.LENGTH_SHORT).show();
        }
        task.entry.finish();

    }
}
