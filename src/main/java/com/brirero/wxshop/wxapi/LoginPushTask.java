/*
 * Started by LoginResultCallback after a successful WeChat login. In the background it enables the
 * push agent for the fetch task's activity and registers the returned user id through
 * addExclusiveAlias. Exceptions are only printed, and the result is always null.
 */
package com.brirero.wxshop.wxapi;

import android.os.AsyncTask;

import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.umeng.message.PushAgent;

final class LoginPushTask extends AsyncTask<Object,Object,Object> {

    private LoginResultCallback callback;
    private LoginTokenRequestBean bean;

    LoginPushTask(LoginResultCallback loginResultCallback, LoginTokenRequestBean bean) {
        this.callback = loginResultCallback;
        this.bean = bean;
    }


    @Override
    protected final Object doInBackground(Object[] objects) {
            return registerPushAlias();
    }

    private String registerPushAlias() {
        try {
            PushAgent pushAgent = PushAgent.getInstance(callback.fetchTask.activity);
            pushAgent.enable();
            pushAgent.addExclusiveAlias(bean.getResult().getuId(),"ZHIMAIYOUPIN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
