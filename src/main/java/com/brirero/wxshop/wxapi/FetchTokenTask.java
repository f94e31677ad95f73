/*
 * Posts the WeChat authorization code to /wxshop/login/wechat from a background thread and returns
 * null. LoginResultCallback receives the reply and reads entry and activity back from this task.
 */
package com.brirero.wxshop.wxapi;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;

final class FetchTokenTask extends AsyncTask<Object,Integer,Object> {

    final WXEntryActivity entry;
    final Activity activity;
    private String code;

    FetchTokenTask(WXEntryActivity entry, Activity activity, String code) {
        this.entry = entry;
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected final Object doInBackground(Object[] p1) {
        WxshopApp app = (WxshopApp) entry.getApplicationContext();
        HttpParameterMap hpm = new HttpParameterMap(activity);
        hpm.put("code",code);
        // The callback also gets the application, which it uses to store wx_key when the server
        // answers with code 330.
        HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/login/wechat",hpm,true,new LoginResultCallback(this,app));
        HttpManager.getInstance(activity).post(request, LoginTokenRequestBean.class);
        return null;
    }
}
