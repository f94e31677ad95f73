/*
 * A form that binds a new phone number in three steps: load an image captcha, request an SMS code
 * for the typed number, then submit the number with that SMS code. onCreate loads the first
 * captcha straight away and wires three clickable views to onClick. onClick validates the fields
 * for the chosen action before any network call. The SMS-code request is posted through
 * HttpManager with a BindingPhoneCodeCallback, and the final binding runs in a BindPhoneTask. Both
 * disable their button first. submitButtonCanClicke and showPhoneNumHasBeenBinding are
 * package-visible so other code in this package can restore the form or report an already-bound
 * number.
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
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.setting.GetPhoneCodeBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.RegexPatterns;
import com.brirero.wxshop.utils.countdown.CountDown;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

@ContentView(layoutId = R.layout.activity_setting_binding_phone_num)
public class BindingPhoneNumActivity extends CommonTitleActivity implements View.OnClickListener
{
    @ViewId(viewId = R.id.binding_phone_num)
    EditText mBindingPhoneNum;
    @ViewId(viewId = R.id.binding_phone_verify_code)
    EditText mBindingPhoneVerifyCode;
    @ViewId(viewId = R.id.binding_phone_get_code)
    TextView mBindingGetCode;
    @ViewId(viewId = R.id.binding_phone_verify_Image)
    private ImageView mBindingPhoneImageCode;
    @ViewId(viewId = R.id.binding_phone_binding_code)
    private EditText mBindingCode;
    @ViewId(viewId = R.id.binding_phone_binding_binding)
    private TextView mBinding;

    CountDown countDown = new CountDown();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        getIntent();
        commonTitleBarInit("绑定手机号");
        initView();
        // The captcha is loaded on entry so the user can fill in the verify-code field before
        // asking for an SMS code.
        getImgCodeRequest();
    }

    private void initView()
    {

        mBinding.setOnClickListener(this);
        mBindingPhoneImageCode.setOnClickListener(this);
        mBindingGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.binding_phone_binding_binding:// 绑定
                if (isCanGoBandingRequest())
                {
                    sendBindingRequest();
                }
                break;
            case R.id.binding_phone_verify_Image:
                // Tapping the image fetches a new captcha URL into the same view.
                getImgCodeRequest();
                break;
            case R.id.binding_phone_get_code:// 获取手机验证码
                if (isCanGoGetPhoneCodeRequest())
                {
                    getPhoneCodeRequest();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测是否符合请求标准
     * 
     * @return 是否可以发送绑定请求
     */
    private boolean isCanGoBandingRequest()
    {
        // Checks run in order and stop at the first failure, each with its own toast. The order
        // is: phone empty, phone not matching RegexPatterns.MOBILE_REGEX, then SMS code field
        // empty. It returns true only when all three pass.
        boolean canGoRequest = false;
        String phoneNum = mBindingPhoneNum.getText().toString();
        if (phoneNum == null || phoneNum.length() == 0)
        {
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!phoneNum.matches(RegexPatterns.MOBILE_REGEX))
        {
            Toast.makeText(getActivity(), "手机号码的格式不正确", Toast.LENGTH_SHORT).show();
        } else
        {
            // The SMS code comes from mBindingCode, not from the verify-code field that holds the
            // captcha text.
            String phoneCode = mBindingCode.getText().toString();
            if (phoneCode == null || phoneCode.length() == 0)
            {
                Toast.makeText(getActivity(), "请输入手机验证码", Toast.LENGTH_SHORT).show();
            } else
            {
                canGoRequest = true;
            }

        }
        return canGoRequest;
    }

    /**
     * Uses the same phone checks as isCanGoBandingRequest, but the last field checked is the
     * captcha text in mBindingPhoneVerifyCode. The SMS-code request is sent with that captcha
     * rather than with an SMS code.
     */
    private boolean isCanGoGetPhoneCodeRequest()
    {
        boolean canGoRequest = false;
        String phoneNum = mBindingPhoneNum.getText().toString();
        if (phoneNum == null || phoneNum.length() == 0)
        {
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!phoneNum.matches(RegexPatterns.MOBILE_REGEX))
        {
            Toast.makeText(getActivity(), "手机号码的格式不正确", Toast.LENGTH_SHORT).show();
        } else
        {
            String phoneCode = mBindingPhoneVerifyCode.getText().toString();
            if (phoneCode == null || phoneCode.length() == 0)
            {
                Toast.makeText(getActivity(), "请输入校验码", Toast.LENGTH_SHORT).show();
            } else
            {
                canGoRequest = true;
            }

        }
        return canGoRequest;
    }

    /**
     * Builds the captcha image URL by hand. The common parameters are signed, then joined as
     * key=value& pairs in the map's iteration order, and only the signature value is URL-encoded.
     * For example, entries a=1 and signature=x+y give a=1&signature=x%2By&, ending with a trailing
     * ampersand.
     */
    final void getImgCodeRequest()
    {
        WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
        Map<String, String> maps = new HttpParameterMap(getActivity());
        CommonUtils.addSignature(maps);
        String paramsStr = "";
        for (Map.Entry<String, String> entry : maps.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            if ("signature".equals(key))
            {
                try
                {
                    // UTF-8 is always available in Java, so the catch is not reached in practice.
                    // If it were, the raw value would be appended unencoded.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
            paramsStr += key + "=" + value + "&";
        }
        String url = app.getBaseUrl() + "/wxshop/phone/captcha?" + paramsStr;
        ImageLoader.loadDirect(getActivity(), url, mBindingPhoneImageCode);
    }

    private void getPhoneCodeRequest()
    {
        // Disabled before posting so further taps do nothing while the SMS-code request is sent.
        mBindingGetCode.setClickable(false);
        WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
        String url = app.getBaseUrl() + "/wxshop/phone/code?";
        Map<String, String> maps = new HttpParameterMap(getActivity());
        String phoneNum = mBindingPhoneNum.getText().toString();
        maps.put("mobile", phoneNum);
        String phoneCode = mBindingPhoneVerifyCode.getText().toString();
        maps.put("captcha", phoneCode);
        // bindCode marks this as the binding flow. The password and unbind screens send
        // modifyPwdCode and unBindCode to the same endpoint.
        maps.put("verifyType", "bindCode");
        HttpRequest httpRequest = new HttpRequest(url, maps, true, new BindingPhoneCodeCallback(this));
        HttpManager.getInstance(getActivity()).post(httpRequest, GetPhoneCodeBean.class);
    }

    private void sendBindingRequest()
    {
        // The button is greyed and made unclickable for the duration of the task.
        // submitButtonCanClicke is the matching reset.
        mBinding.setClickable(false);
        mBinding.setTextColor(getResources().getColor(R.color.gray_solid));
        mBinding.setBackgroundResource(R.drawable.button_login_selector_clicked);
        String phoneCode = mBindingCode.getText().toString();
        String phoneNum = mBindingPhoneNum.getText().toString();
        // Constructor order is activity, SMS code, then phone number.
        BindPhoneTask task = new BindPhoneTask(BindingPhoneNumActivity.this, phoneCode, phoneNum);
        task.execute();
    }

    /**
     * 提交按钮可以点击
     */
    final void submitButtonCanClicke()
    {
        // Restores the clickable state, black text and btn_select background that
        // sendBindingRequest replaced.
        mBinding.setClickable(true);
        mBinding.setTextColor(getResources().getColor(R.color.black));
        mBinding.setBackgroundResource(R.drawable.btn_select);
    }

    /**
     * 手机号已被绑定
     */

    final void showPhoneNumHasBeenBinding()
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("    当前手机号已被绑定    ");
        // The only labelled button hands control to ClearInputClickListener. The negative button
        // gets no label and no listener.
        builder.setPositiveButton("确定", new ClearInputClickListener(this));
        builder.setNegativeButton(null, null);

        // If isValidContext rejects the activity, the dialog is built but never shown.
        if (isValidContext(getActivity()))
        {
            builder.create().show();
        }
    }
}
