/*
 * Unbinds the user's phone number after SMS confirmation. Every time the screen resumes, it
 * reloads the user record, rebuilds the hint with the last four digits of the stored mobile,
 * rewires the three clickable views and loads a fresh image captcha. An SMS code is requested for
 * the stored number with the typed captcha and verifyType unBindCode. Submitting the typed SMS
 * code starts a ReleaseBindingTask, and the submit button stays disabled until
 * submitButtonCanClicke is called.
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

@ContentView(layoutId = R.layout.activity_setting_release_binding)
public class ReleaseBindingActivity extends CommonTitleActivity implements View.OnClickListener
{

    @ViewId(viewId = R.id.release_binding_phone_num)
    private TextView mBindingPhoneEnd;
    @ViewId(viewId = R.id.release_binding_verify_code)
    private EditText mReleaseBindingVerifyCode;
    @ViewId(viewId = R.id.release_binding_get_code)
    TextView mReleaseBindingGetCode;
    @ViewId(viewId = R.id.release_binding_verify_Image)
    private ImageView mReleaseBindingImageCode;
    @ViewId(viewId = R.id.release_binding_code)
    private EditText mReleaseBindingCode;
    @ViewId(viewId = R.id.release_binding_submit)
    private TextView mReleaseBindingSubmit;
    CountDown countDown = new CountDown();
    UserCenterResult userCenterResult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        WxshopApp app = (WxshopApp) getActivity().getApplicationContext(); 
        // Done in onResume, so each return to this screen reloads the record and, a few lines
        // below, requests a new captcha image.
        userCenterResult = app.loadUserInfo(getActivity());
        commonTitleBarInit("解除绑定");
        initView();
        getImgCodeRequest();
        
    }

    private void initView()
    {
        // Same four-digit tail as the password screen: a stored mobile of 13800001234 shows 1234.
        // A mobile with fewer than four characters would make substring throw.
        mBindingPhoneEnd.setText("输入手机尾号为" + userCenterResult.getMobile().substring(userCenterResult.getMobile().length() - 4) + "接收的短信验证码");
        // Listeners are set again on each resume. setOnClickListener replaces the previous
        // listener, so taps are not handled twice.
        mReleaseBindingSubmit.setOnClickListener(this);
        mReleaseBindingGetCode.setOnClickListener(this);
        mReleaseBindingImageCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.release_binding_verify_Image: // 刷新验证码
                getImgCodeRequest();
                break;
            case R.id.release_binding_get_code: // 判断是否获取短信验证码
                if (isCanGoGetPhoneCodeRequest())
                {
                    getPhoneCodeRequest();
                }
                break;
            case R.id.release_binding_submit: // 判断是否可以提交请求
                if(isCanReleasePhoneSubmit()){
                    sendReleaseBindingRequest();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 发送解除绑定手机号的请求
     */
    private void sendReleaseBindingRequest()
    {
        // Greyed and disabled so the unbind request cannot be submitted again while the task runs.
        // submitButtonCanClicke reverses all three changes.
        mReleaseBindingSubmit.setClickable(false);
        mReleaseBindingSubmit.setTextColor(getResources().getColor(R.color.gray_solid));
        mReleaseBindingSubmit.setBackgroundResource(R.drawable.button_login_selector_clicked);
        // 获取出收拾要提交到服务器的数据
        String code = mReleaseBindingCode.getText().toString();
        // Only the SMS code is passed. No password or phone input is collected on this screen.
        ReleaseBindingTask task = new ReleaseBindingTask(ReleaseBindingActivity.this,code);
        task.execute();
    }

    /**
     * 提交按钮可以点击
     */
    final void submitButtonCanClicke()
    {
        mReleaseBindingSubmit.setClickable(true);
        mReleaseBindingSubmit.setTextColor(getResources().getColor(R.color.black));
        mReleaseBindingSubmit.setBackgroundResource(R.drawable.btn_select);
    }

    /**
     * 判断短信验证码是否可以提交请求
     * @return 返回true 可以提交 ， 返回false不可以提交
     */
    private boolean isCanReleasePhoneSubmit() {
        // Only checks that the SMS code field is non-empty; no format or length rule is applied.
        boolean boo = false;
        String phoneCode = mReleaseBindingCode.getText().toString();
        if(phoneCode != null && phoneCode.length() !=0){
            boo = true;
        }else{
            Toast.makeText(getActivity(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
        }
        return boo;
    }
    /**
     * 判断是否可以获取手机验证码
     * @return 返回true 可以获取手机验证码 ，返回false不可以获取手机验证码
     */
    private boolean isCanGoGetPhoneCodeRequest() {

    	  boolean boo = false;
          // The mobile is taken from the stored record, so only the captcha field needs checking
          // before requesting a code.
          String phoneCode = mReleaseBindingVerifyCode.getText().toString();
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
     * 刷新验证码请求
     */
    final void getImgCodeRequest()
    {
            // Builds the captcha URL from the signed common parameters in map iteration order,
            // URL-encoding only the signature, so the query ends with a trailing ampersand, as in
            // a=1&signature=x%2By&.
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
            ImageLoader.loadDirect(getActivity(), url, mReleaseBindingImageCode);
    }

    private void getPhoneCodeRequest()
    {
    	// Disabled before the request so further taps on the get-code view do nothing while it is
    	// posted.
    	mReleaseBindingGetCode.setClickable(false); // 让按钮不可点击
        WxshopApp app = (WxshopApp) getActivity().getApplicationContext(); 
        String url = app.getBaseUrl() + "/wxshop/phone/code?";
        Map<String, String> maps = new HttpParameterMap(getActivity());
        maps.put("mobile", userCenterResult.getMobile());
        String phoneCode = mReleaseBindingVerifyCode.getText().toString();
        maps.put("captcha", phoneCode);
        // unBindCode distinguishes this SMS request from the bindCode and modifyPwdCode requests
        // sent to the same URL.
        maps.put("verifyType", "unBindCode");
        // The response type is GetPhoneCodeBean, and ReleaseBindingCodeCallback is built with this
        // activity.
        HttpRequest request = new HttpRequest(url, maps, true, new ReleaseBindingCodeCallback(ReleaseBindingActivity.this));
        HttpManager.getInstance(getActivity()).post(request, GetPhoneCodeBean.class);
    }

}
