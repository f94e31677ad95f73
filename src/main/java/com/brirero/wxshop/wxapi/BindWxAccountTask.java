/*
 * Posts the WeChat authorization code, with the caller's key and device udid, to
 * /wxshop/login/wechat/account from a background thread. The reply goes to BindResultCallback,
 * which reads entry and context back from this task to save preferences, show toasts, start
 * LoginActivity and finish the entry activity. The task's own result is always null.
 */
package com.brirero.wxshop.wxapi;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;

/**
 * 绑定微信 task
 */
final class BindWxAccountTask extends AsyncTask<Object,Integer,Object> {

    final WXEntryActivity entry;
    final Activity context;
    private String code;
    private String key;
    private String udid;


    BindWxAccountTask(WXEntryActivity entry, Activity context, String code, String key, String udid) {
        this.entry = entry;
        this.context = context;
        this.code = code;
        this.key = key;
        this.udid = udid;
    }

    @Override
    protected final Object doInBackground(Object[] p1) {
        WxshopApp app = (WxshopApp) entry.getApplicationContext();
        HttpParameterMap hpm = new HttpParameterMap(context);
        hpm.put("code",code);
        hpm.put("key",key);
        hpm.put("udid",udid);
        // The URL comes from the application's base URL, so entry must belong to a WxshopApp
        // application.
        HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/login/wechat/account",hpm,true,new BindResultCallback(this));
        HttpManager.getInstance(context).post(request, LoginTokenRequestBean.class);
        return null;
    }

}
