/*
 * Receives WeChat pay results. onCreate and onNewIntent both pass the incoming intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this object. For pay responses, onResp
 * looks up the Handler stored under "CheckstandActivity" in the application's handler map and
 * sends it the result code. The activity then finishes.
 */
package com.brirero.wxshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brirero.wxshop.app.WxshopApp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把结果（errCode，0为成功）交给收银台注册的Handler
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app id must match the one used to start the payment, or handleIntent will not
        // deliver the result here.
        api = WXAPIFactory.createWXAPI(this, WeChatApi.getAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Handler handler = ((WxshopApp) getApplicationContext()).getHandlers().get("CheckstandActivity");
            // If no handler is registered under that key, the result is dropped, but the activity
            // still finishes.
            if (handler != null) {
                handler.sendEmptyMessage(resp.errCode);
            }
        }
        // Runs for every response type, so the activity closes after any callback, not only after
        // pay results.
        finish();
    }
}
