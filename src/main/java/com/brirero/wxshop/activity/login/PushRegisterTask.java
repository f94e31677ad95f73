/*
 * Turns on push messaging for the newly registered user off the main thread. It saves the user's
 * uid to prefs and binds that uid as the push alias.
 */
package com.brirero.wxshop.activity.login;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.umeng.message.PushAgent;

final class PushRegisterTask extends AsyncTask
{
  private LoginTokenCallback loginCallback;
  private LoginTokenRequestBean bean;
  private SharedPreferences preferences;

  PushRegisterTask(LoginTokenCallback loginCallback, SharedPreferences preferences, LoginTokenRequestBean bean)
  {
    this.loginCallback = loginCallback;
    this.preferences = preferences;
    this.bean = bean;
  }

  protected final Object doInBackground(Object[] params)
  {
    return registerPush();
  }

  private String registerPush()
  {
    try
    {
      PushAgent pushAgent = PushAgent.getInstance(loginCallback.activity.getActivity());
      pushAgent.enable();
      // commit writes synchronously, which is acceptable here because this runs on the background
      // thread.
      preferences.edit().putString("uid", bean.getResult().getuId()).commit();
      pushAgent.addExclusiveAlias(bean.getResult().getuId(), "ZHIMAIYOUPIN");
      return null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Exceptions are printed and swallowed, so a push failure never reaches the registration flow;
    // the result is null on every path.
    return null;
  }
}
