// Stand-in for the WeChat SDK's WXAPIFactory (no SDK here): makes the IWXAPI handle, which takes requests and turns the extras of the intent that starts the app's entry activity into WeChat's answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {

    /** 微信的包名 */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** 已安装的微信支持的接口版本（支持分享到朋友圈） */
    public static final int SUPPORTED_API = 0x21020001;

    /** 回应的 Intent extras：类型（ConstantsAPI.COMMAND_*）、错误码、请求标识、授权码、state */
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    public static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";

    private static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();
    // 支付一律回应未支付；只有测试代码可以（通过反射）把它改成已支付
    private static boolean payAnswerPaid;

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, and appId is only stored.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    /** 已发给微信的请求（按发送顺序） */
    public static synchronized List<BaseReq> sentRequests() {
        return new ArrayList<BaseReq>(sentRequests);
    }

    private static synchronized boolean isPayAnswerPaid() {
        return payAnswerPaid;
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public int getWXAppSupportAPI() {
            // This gives the fixed SUPPORTED_API whenever the WeChat package is installed, not the
            // level the installed app reports.
            return isWXAppInstalled() ? SUPPORTED_API : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            synchronized (WXAPIFactory.class) {
                sentRequests.add(req);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    authResp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                    authResp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                    resp = authResp;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    // 这里没有微信支付：除非测试设为已支付，一律未支付
                    resp = new PayResp();
                    // Any EXTRA_ERR_CODE in the intent is ignored for pay answers.
                    resp.errCode = isPayAnswerPaid() ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                    break;
                default:
                    return false;
            }
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
