/*
 * Started by BindResultCallback after a successful bind. In the background it enables the push
 * agent for the bind task's activity and registers the returned user id through addExclusiveAlias.
 * Any exception is only printed, and the task's result is always null.
 */
package com.brirero.wxshop.wxapi;

import android.os.AsyncTask;

import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.umeng.message.PushAgent;

final class BindPushTask extends AsyncTask<Object,Object,Object> {

    private BindResultCallback callback;
    private LoginTokenRequestBean bean;

    BindPushTask(BindResultCallback bindResultCallback, LoginTokenRequestBean bean) {
        this.callback = bindResultCallback;
        this.bean = bean;
    }


    @Override
    protected final Object doInBackground(Object[] objects) {
            return registerPushAlias();
    }

    private String registerPushAlias() {
        try {
            PushAgent pushAgent = PushAgent.getInstance(callback.task.context);
            pushAgent.enable();
            pushAgent.addExclusiveAlias(bean.getResult().getuId(),"ZHIMAIYOUPIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
