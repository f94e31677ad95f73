/*
 * Reacts to the SMS code request. The send-code text is made clickable again on every path. A 200
 * reply starts the resend countdown on that text, and any other outcome requests a new image code
 * and shows a message.
 */
package com.brirero.wxshop.activity.login;

import android.widget.Toast;

import com.brirero.wxshop.bean.setting.GetPhoneCodeBean;

final class PhoneCodeCallback
  implements com.brirero.baselib.http.HttpCallback
{
  private PhoneVerificationOrRegisterActivity activity;

  PhoneCodeCallback(PhoneVerificationOrRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailed(android.support.v7.widget.h.b error)
  {
    // A failed send refreshes the image code, so a retry needs the new one.
    this.activity.getImgCodeRequest();
    this.activity.mTextCodeText.setClickable(true);
    if (error == null)
    {
      Toast.makeText(this.activity.getActivity(), "获取短信验证码失败", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.activity.getActivity(), "获取短信验证码失败", Toast.LENGTH_SHORT).show();
  }

  public final void onSuccess(Object result)
  {
    GetPhoneCodeBean bean = (GetPhoneCodeBean)result;
    this.activity.mTextCodeText.setClickable(true);
    if (bean != null)
    {
      if (bean.getCode() == 200)
      {
        // The countdown runs on the same mTextCodeText view that was just made clickable again.
        this.activity.countDown.startCountDown(this.activity.getActivity(), this.activity.mTextCodeText);
        return;
      }
      this.activity.getImgCodeRequest();
      Toast.makeText(this.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
      return;
    }
    this.activity.getImgCodeRequest();
    Toast.makeText(this.activity.getActivity(), "获取短信验证码失败", Toast.LENGTH_SHORT).show();
  }
}
