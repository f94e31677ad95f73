/*
 * Receives WeChat SDK callbacks and routes each response by errCode and, for authorization
 * results, by the SendAuth state. A successful login either requests a token or binds the code
 * with a stored key and device udid, depending on the app id WeChatApi returns. A bind state
 * passes the code to WeChatBindTask, and every other successful response is treated as a finished
 * share. Failure codes show a toast and finish at once, while the login branches leave finishing
 * to the started task's callback.
 */
package com.brirero.wxshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.util.Shell;
import com.brirero.wxshop.app.WxshopApp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent parses the intent and calls back onReq or onResp on this activity; the
        // false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, WeChatApi.getAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is parsed.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        String  title="";

        // Only SendAuth responses carry a state; any other response keeps the empty value, matches
        // neither auth branch and is handled as a share.
        String state = "";
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp newResp = (SendAuth.Resp) resp;
            state = newResp.state;
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (state.equals("pinzhi_wx_login")) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    // The app id decides the flow: one id sends the code straight to
                    // FetchTokenTask, the other binds through BindWxAccountTask with the key from
                    // CommonUtils.getWxKey and the device udid.
                    if ("YOUR_WECHAT_APP_ID".equals(WeChatApi.getAppId())){
                        fetchTokenRequestFromWX(code);
                    } else if("WX_OLD_APP_ID_PLACEHOLDER".equals(WeChatApi.getAppId())){
                            WxshopApp app = (WxshopApp) getApplicationContext();
                            String key2 =CommonUtils.getWxKey(app);
                            String udid = Shell.getUdid(app);
                            bindOldWx(key2,code,udid);
                    }

                } else if(state.equals("pinzhi_wx_bind")){
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    bindWxToUser(code);
                } else {
                    String share = resp.transaction;
                    WxshopApp app = (WxshopApp) getApplicationContext();
                    Handler handler = (Handler)app.getHandlers().get("HeadLineDetailActivity");
                    // The headline detail's handler gets what 10005 and no toast is shown; with
                    // no headline detail there, the share ends as a plain one.
                    if (share.equals("signShare") && handler != null){
                        Message message = new Message();
                        message.what = 10005;
                        handler.sendMessage(message);
                        finish();
                        title = "微信分享成功";
                        // break leaves the switch before the toast below, but setTitle still runs
                        // with this title.
                        break;
                    }
                    try{
                        share.split("_");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    Toast.makeText(this, "微信分享成功", Toast.LENGTH_SHORT).show();
                    finish();
                    title = "微信分享成功";
                }
                break;
            // Each non-OK code shows its own title as a toast and finishes straight away.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                title="微信操作取消";
                Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                title="微信操作失败-未授权";
                Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                title="微信操作失败-未知错误";
                Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
        // Runs after every branch; the login and bind branches leave the title empty.
        super.setTitle(title);
    }

    /**
     * This activity is passed both as entry and as context, so the task's callback can toast,
     * start LoginActivity and finish this screen.
     */
    private void fetchTokenRequestFromWX(String code){
        new FetchTokenTask(this, this, code).execute();
    }

    private void bindOldWx(String key,String code,String udid){
        new BindWxAccountTask(this, this, code, key, udid).execute();
    }

    private void bindWxToUser(String code){
        new WeChatBindTask(this, this, code).execute();
    }
}
