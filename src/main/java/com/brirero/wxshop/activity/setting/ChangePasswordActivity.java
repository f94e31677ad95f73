/*
 * Lets a signed-in user set a new password after confirming the bound phone by SMS. onCreate loads
 * the stored user record once, shows the last four digits of its mobile, wires the three clickable
 * views and loads an image captcha. The SMS-code request is sent for the stored number rather than
 * a typed one, together with the typed captcha. The final submit passes the new password and SMS
 * code to a ChangePasswordTask. The submit button is disabled while that task runs, and
 * submitButtonCanClicke re-enables it.
 */
package com.brirero.wxshop.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.bean.setting.GetPhoneCodeBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.countdown.CountDown;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

@ContentView(layoutId = R.layout.activity_setting_change_password)
public class ChangePasswordActivity extends CommonTitleActivity implements View.OnClickListener
{

    @ViewId(viewId = R.id.change_password_phone_num)
    private TextView mBindingPhoneEnd;
    @ViewId(viewId = R.id.change_password_verify_code)
    private EditText mChangePassWordVerifyCode;
    @ViewId(viewId = R.id.change_password_get_code)
    TextView mChangePassWordGetCode;
    @ViewId(viewId = R.id.change_password_verify_Image)
    private ImageView mChangePassWordImageCode;
    @ViewId(viewId = R.id.change_password_code)
    private EditText mChangePassWordCode;
    @ViewId(viewId = R.id.change_password_new_password)
    private EditText mChangePassWordNewPassword;
    @ViewId(viewId = R.id.change_password_affirm_password)
    private EditText mChangePassWordAffirmPassword;
    @ViewId(viewId = R.id.change_password_submit)
    private TextView mChangePassWordSubmit;
    CountDown countDown = new CountDown();
    UserCenterResult userCenterResult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        WxshopApp app = (WxshopApp) getActivity().getApplicationContext(); 
        // Read once here. Unlike the bind and unbind screens, the record is not reloaded on
        // resume, so getPhoneCodeRequest always uses the mobile loaded at creation.
        userCenterResult = app.loadUserInfo(getActivity());
        commonTitleBarInit("修改密码");
        initView();
        getImgCodeRequest();
        
    }

    private void initView()
    {
        // Keeps only the last four characters; for example, a stored mobile of 13800001234 shows
        // 1234. The stored mobile needs at least four characters, because substring throws on a
        // negative start index.
        mBindingPhoneEnd.setText("输入手机尾号为" + userCenterResult.getMobile().substring(userCenterResult.getMobile().length() - 4) + "接收的短信验证码");
        mChangePassWordGetCode.setOnClickListener(this);
        mChangePassWordImageCode.setOnClickListener(this);
        mChangePassWordSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.change_password_verify_Image:
                getImgCodeRequest();
                break;
            case R.id.change_password_get_code:// 获取手机验证码
                if (isCanGoGetPhoneCodeRequest())
                {
                    getPhoneCodeRequest();
                }
                break;
            case R.id.change_password_submit: // 修改密码的提交
                if (isCanGoChangePasswordSubmitRequest())
                {
                    sendChangePasswordRequest();
                }
                break;  
            default:
                break;
        }
    }

  /**
   * Checks in order and stops at the first failure: SMS code present, new password present, new
   * password length from 6 to 20 inclusive, and confirmation equal to the new password. For
   * example, a 5-character password fails the length check. A valid 8-character password with an
   * empty confirmation reaches the mismatch toast.
   */
  private boolean isCanGoChangePasswordSubmitRequest() {
      boolean boo = false;
      String phoneCode = mChangePassWordCode.getText().toString();
      String newCode = mChangePassWordNewPassword.getText().toString();
      String affirmCode = mChangePassWordAffirmPassword.getText().toString();
      if(phoneCode != null && phoneCode.length() != 0){
          if(newCode != null && newCode.length() != 0){
              if(newCode.length() <= 20 && newCode.length() >= 6){
                  if(!newCode.equals(affirmCode)){
                      Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                  }else{
                      boo = true;
                  }
              }else{
                  Toast.makeText(getActivity(), "密码请设置6-20位", Toast.LENGTH_SHORT).show();
              }
          }else{
              Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_SHORT).show();
          }
      }else{
          Toast.makeText(getActivity(), "请输入手机验证码", Toast.LENGTH_SHORT).show();
      }
    return boo;
}

    /**
     * Only the captcha field is checked, because the mobile comes from the stored user record
     * rather than from input.
     */
    private boolean isCanGoGetPhoneCodeRequest()
    {
        boolean boo = false;
        String phoneCode = mChangePassWordVerifyCode.getText().toString();
        if (phoneCode == null || phoneCode.length() == 0)
        {
            Toast.makeText(getActivity(), "请输入校验码", Toast.LENGTH_SHORT).show();
        } else
        {
            boo = true;
        }
    return boo;
    }

    /**
     * Builds the URL the same way as the other setting screens: signed common parameters, only the
     * signature URL-encoded, and pairs joined in map iteration order with a trailing ampersand.
     */
    final void getImgCodeRequest()
    {
            WxshopApp app = (WxshopApp) getActivity().getApplicationContext(); 
            Map<String,String> maps = new HttpParameterMap(getActivity());
            CommonUtils.addSignature(maps);
            String paramsStr = "";
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ("signature".equals(key)) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                paramsStr += key + "=" + value + "&";
            }
            String url = app.getBaseUrl() + "/wxshop/phone/captcha?" + paramsStr;
            ImageLoader.loadDirect(getActivity(), url, mChangePassWordImageCode);
    }

    private void getPhoneCodeRequest()
    {
        mChangePassWordGetCode.setClickable(false); // 让按钮不可点击
        WxshopApp app = (WxshopApp) getActivity().getApplicationContext(); 
        String url = app.getBaseUrl() + "/wxshop/phone/code?";
        Map<String, String> maps = new HttpParameterMap(getActivity());
        // The number sent is the stored one. verifyType modifyPwdCode separates this request from
        // the binding and unbinding ones sent to the same endpoint.
        maps.put("mobile", userCenterResult.getMobile());
        String phoneCode = mChangePassWordVerifyCode.getText().toString();
        maps.put("captcha", phoneCode);
        maps.put("verifyType", "modifyPwdCode");
        // The response type is GetPhoneCodeBean, and the callback is built with this activity.
        HttpRequest request = new HttpRequest(url, maps, true, new ChangePasswordCodeCallback(ChangePasswordActivity.this));
        HttpManager.getInstance(getActivity()).post(request, GetPhoneCodeBean.class);
    }

    private void sendChangePasswordRequest()
    {
        mChangePassWordSubmit.setClickable(false);
        mChangePassWordSubmit.setTextColor(getResources().getColor(R.color.gray_solid));
        mChangePassWordSubmit.setBackgroundResource(R.drawable.button_login_selector_clicked);
        // 获取出收拾要提交到服务器的数据
        String code = mChangePassWordCode.getText().toString();
        String newPassword = mChangePassWordNewPassword.getText().toString();
        // Argument order here is new password, then SMS code, which is the reverse of the order
        // the two values were read above.
        ChangePasswordTask task = new ChangePasswordTask(ChangePasswordActivity.this, newPassword,code);
        task.execute();

    }

    /**
     * 提交按钮可以点击
     */
    final void submitButtonCanClicke()
    {
        // Undoes the grey text, disabled state and clicked background set in
        // sendChangePasswordRequest.
        mChangePassWordSubmit.setClickable(true);
        mChangePassWordSubmit.setTextColor(getResources().getColor(R.color.black));
        mChangePassWordSubmit.setBackgroundResource(R.drawable.btn_select);
    }

}
