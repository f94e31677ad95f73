/*
 * Decides whether the stored login token can be used and opens LoginActivity when it cannot.
 * getInstance must run first, since it sets the static activity that ensureValidToken and the
 * toast runnables use. CommonUtils.getDateAgeLevel grades the token date: levels 1 and 0 fail,
 * level 2 triggers a blocking refresh request that replaces the token on success, and any other
 * level passes. The result is also kept in a static flag.
 */
package com.brirero.wxshop.net;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.activity.login.LoginActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.TokenRefreshResponseBean;

import java.util.Date;

/**
 * Token检查器
 */
public final class TokenVerifier {

    private static TokenVerifier instance;
    /**
     * Holds the last result; each check sets it to true first.
     */
    private static boolean tokenValid;
    /**
     * Shared with the toast runnables in this package.
     */
    static Activity currentActivity;

    private TokenVerifier() {
    }

    public static TokenVerifier getInstance(Activity activity) {
        if (instance == null) {
            instance = new TokenVerifier();
        }
        // Replaced on every call, so the latest caller's activity is the one later checks and
        // toasts use.
        currentActivity = activity;
        return instance;
    }

    public static boolean ensureValidToken() {
        WxshopApp app = (WxshopApp) currentActivity.getApplicationContext();
        tokenValid = true;
        if (app.getToken() == null) {
            Log.d("token----", "token is null");
            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
            tokenValid = false;
        } else if (app.getToken().getContent() == null) {
            Log.d("token----", "token  content is null");
            app.setToken(null);
            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
            tokenValid = false;
        } else if (CommonUtils.getDateAgeLevel(app.getToken().getDate()) == 1) {
            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
            tokenValid = false;
        } else if (CommonUtils.getDateAgeLevel(app.getToken().getDate()) == 2) {
            HttpParameterMap hParams = new HttpParameterMap(currentActivity);
            hParams.put("token", app.getToken().getContent());
            try {
                // Sends the POST synchronously on the calling thread, with the old token content
                // as the token parameter; toasts go through runOnUiThread so they still reach the
                // UI thread.
                TokenRefreshResponseBean inBean = CommonUtils.executeHttpsRequest(new HttpRequest(app.getBaseUrl() + "/wxshop/user/refresh/token",
                        hParams, true, null), TokenRefreshResponseBean.class, "POST");
                // A response without a result counts as an expired session: the token is cleared
                // and login is opened.
                if (inBean.getResult() != null) {
                    app.setToken(new Token(inBean.getResult(), new Date()));
                    tokenValid = true;
                } else {
                    currentActivity.runOnUiThread(new SessionExpiredToast());
                    currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
                    app.setToken(null);
                    tokenValid = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                currentActivity.runOnUiThread(new SessionExpiredToastAlt());
                app.setToken(null);
                currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
                tokenValid = false;
            }
        } else if (CommonUtils.getDateAgeLevel(app.getToken().getDate()) == 0) {
            currentActivity.runOnUiThread(new TimeErrorToast());
            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
            tokenValid = false;
        } else {
            tokenValid = true;
        }

        return tokenValid;
    }
}
