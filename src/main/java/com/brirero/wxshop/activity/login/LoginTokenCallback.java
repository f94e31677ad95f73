/*
 * Handles the server's reply to the phone registration request for
 * PhoneVerificationOrRegisterActivity. A failure re-enables the login button that was disabled
 * while the request ran, and so does any non-null reply. A code of 200 does several things: it
 * starts PushRegisterTask to bind push, stores the identity and a fresh token, and closes the
 * screen. A code of 303 shows the server message and hands off to the login flow.
 */
package com.brirero.wxshop.activity.login;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.brirero.wxshop.R;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.Date;

import org.springframework.util.StringUtils;

final class LoginTokenCallback implements com.brirero.baselib.http.HttpCallback
{
  /**
   * Package-visible so that PushRegisterTask can reach the activity for its context.
   */
  final PhoneVerificationOrRegisterActivity activity;

  LoginTokenCallback(PhoneVerificationOrRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailed(android.support.v7.widget.h.b error)
  {
    this.activity.mLogin.setClickable(true);
    this.activity.mLogin.setBackgroundResource(R.drawable.login_button_enabled_bg);
    this.activity.mLoginText.setTextColor(Color.parseColor("#FF6B01"));
    // Both branches show the same fixed text, so a null error still gets user feedback.
    if (error == null)
    {
      Toast.makeText(this.activity.getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.activity.getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
  }

  public final void onSuccess(Object result)
  {
    LoginTokenRequestBean bean = (LoginTokenRequestBean)result;
    if (bean != null)
    {
      this.activity.mLogin.setClickable(true);
      this.activity.mLogin.setBackgroundResource(R.drawable.login_button_enabled_bg);
      this.activity.mLoginText.setTextColor(Color.parseColor("#FF6B01"));
      if (bean.getCode() == 200)
      {
        WxshopApp app = (WxshopApp)this.activity.getApplicationContext();
        // The prefs object is shared with PushRegisterTask, which writes the uid into it from a
        // background thread while this method goes on.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity.getActivity());
        new PushRegisterTask(this, preferences, bean).execute(new Integer[0]);
        // The identity is written only when it is non-empty, so an empty value leaves any earlier
        // saved identity in place.
        if (!StringUtils.isEmpty(bean.getResult().getIdentity()))
          preferences.edit().putString("userIdentity", bean.getResult().getIdentity()).apply();
        // The token is stamped with the current time as it is stored in the app.
        app.setToken(new Token(bean.getResult().getToken(), new Date()));
        Toast.makeText(this.activity.getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
        this.activity.finish();
        return;
      }
      // For 303 the server's message is shown before the screen switches to the login flow, and
      // this screen is left open.
      if (bean.getCode() == 303)
      {
        Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        LoginRedirect.loginFromActivity(this.activity.getActivity());
        return;
      }
      Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.activity.getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
  }
}
