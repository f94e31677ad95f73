/*
 * Handles the server reply to the WeChat login posted by FetchTokenTask. On code 200 it saves the
 * user id and identity, starts LoginPushTask and gives the app a new Token stamped with the
 * current time. On 330 it stores the returned key as wx_key and opens LoginActivity with tipType
 * 1, or toasts if no key came back. Other codes show the server message. Every branch, and
 * onFailed, finishes the entry activity.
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

final class LoginResultCallback implements HttpCallback {

    final FetchTokenTask fetchTask;
    private WxshopApp app;

    LoginResultCallback(FetchTokenTask fetchTokenTask, WxshopApp wxshopApp) {
        fetchTask = fetchTokenTask;
        app = wxshopApp;

    }

    @Override
    public final void onSuccess(Object res) {
        LoginTokenRequestBean bean = (LoginTokenRequestBean)res;
        if (bean.getCode() == 200) {
            // This resolves to the same application object that FetchTokenTask passed into the
            // constructor.
            WxshopApp app = (WxshopApp) fetchTask.entry.getApplicationContext();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fetchTask.activity);
            // The check runs before the new id is written, so resetMessageFlags runs only when the
            // user changes.
            if (!preferences.getString("uid", "").equals(bean.getResult().getuId())) {
                CommonUtils.resetMessageFlags(fetchTask.activity);
            }
            preferences.edit().putString("uid", bean.getResult().getuId()).commit();
            // An empty identity keeps whatever identity was stored before.
            if (!StringUtils.isEmpty(bean.getResult().getIdentity())) {
                preferences.edit().putString("userIdentity", bean.getResult().getIdentity()).apply();
            }
            new LoginPushTask(this, bean).execute();
            app.setToken(new Token(bean.getResult().getToken(), new Date()));
        } else if(bean.getCode() == 330){
            // The key is stored before LoginActivity starts, so it is already in preferences when
            // that screen opens.
            if (!StringUtils.isEmpty(bean.getResult().getKey())){
                WxshopApp app = this.app;
                String key = bean.getResult().getKey();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
                preferences.edit().putString("wx_key",key).apply();
                Intent intent = new Intent(fetchTask.activity, LoginActivity.class);
                intent.putExtra("tipType",1);
                intent.putExtra("msg",bean.getMsg());
                fetchTask.entry.startActivity(intent);
            }else {
                Toast.makeText(fetchTask.entry.getBaseContext(),"获取用户信息失败！",Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fetchTask.entry.getBaseContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
        }
        fetchTask.entry.finish();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // Both branches show the same text; only the duration differs, long when the error is
        // null.
        if (error == null) {
            Toast.makeText(fetchTask.entry.getBaseContext(),"登录失败，请稍后再试",Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fetchTask.entry.getBaseContext(),"登录失败，请稍后再试",Toast.LENGTH_SHORT).show();
        }
        fetchTask.entry.finish();

    }
}
