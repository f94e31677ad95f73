/*
 * Screen for logging in or registering with a phone number. The "login" intent extra sets
 * stateCode (0 login, 1 register), which chooses the title, the button text, the SMS code type and
 * the endpoint. A captcha image is loaded from the server. The user enters the captcha and phone
 * to request an SMS code, types the code and taps the button, which posts the phone and code.
 * PhoneLoginCallback handles the login response.
 */
package com.brirero.wxshop.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.bean.setting.GetPhoneCodeBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.RegexPatterns;
import com.brirero.wxshop.utils.countdown.CountDown;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_phone_verification_or_register)
public class PhoneVerificationOrRegisterActivity extends CommonTitleActivity implements View.OnClickListener{
	@ViewId(viewId = R.id.phone_num)	private EditText mPhoneNum;
	@ViewId(viewId = R.id.identify_code_image)	private ImageView mImageCode;
	@ViewId(viewId = R.id.pocket_code)	private EditText mVerifyCode;
	@ViewId(viewId = R.id.text_code)	private EditText mTextCode;
	@ViewId(viewId = R.id.send_text_code)	 TextView mTextCodeText;
	@ViewId(viewId = R.id.login)	 TextView mLogin;
	@ViewId(viewId = R.id.login_text)	 TextView mLoginText;
	/**
	 * Without the "login" extra this keeps the int default 0, so the screen acts as login but
	 * commonTitleBarInit is never called. With values other than 0 and 1, the send-code and submit
	 * taps send no request.
	 */
	private int stateCode;
	CountDown countDown = new CountDown();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(PhoneVerificationOrRegisterActivity.this).onAppStart();
		getImgCodeRequest();
		Intent intent = getIntent();
		if(intent.hasExtra("login")){
			stateCode = intent.getIntExtra("login", -1);
			switch (stateCode) {
			case -1:
				// finish() only schedules closing: onCreate goes on and initView still runs.
				finish();
				break;
			case 0:
				commonTitleBarInit("手机验证登录");
				break;
			case 1:
				commonTitleBarInit("注册");
				break;
			default:
				break;
			}
		}
		initView();
	}
	private void initView() {
		// Only register mode changes the button label; in login mode the text set in the layout
		// stays.
		if(stateCode == 1){
			mLoginText.setText("注册");
		}
		mImageCode.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mTextCodeText.setOnClickListener(this);
		mTextCode.addTextChangedListener(new PhoneCodeTextWatcher(this));
	}
	@SuppressWarnings("rawtypes")
	final void getImgCodeRequest() {
		WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
		Map<String, String> parameter = new HttpParameterMap(getActivity());
		CommonUtils.addSignature(parameter);
		String s = "";
		for (Map.Entry entry : parameter.entrySet()) {
			String key = (String)entry.getKey();
			String val = (String)entry.getValue();
			// the signature goes into the query string, so it has to be URL-encoded
			if ("signature".equals(key)) {
				try {
					val = URLEncoder.encode(val, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			s = s + key + "=" + val + "&";
		}
		String url = app.getBaseUrl() + "/wxshop/phone/captcha?"+s;
		ImageLoader.loadDirect(getActivity(), url, mImageCode);
	}

	@Override
	public void onClick(View p_v) {
		switch (p_v.getId()) {
		// Tapping the captcha image fetches a fresh one; the send-code button validates first and
		// then picks "loginCode" or "registerCode" from stateCode.
		case R.id.identify_code_image:
			getImgCodeRequest();
			break;
		case R.id.send_text_code:
			if(isCanGetPhoneCode()){
				if(stateCode == 0){
					requestPhoneCode("loginCode");
				}else if(stateCode == 1){
					requestPhoneCode("registerCode");
				}
			}
			break;
		case R.id.login:
			String phoneNum = mPhoneNum.getText().toString();
			if (StringUtils.isEmpty(phoneNum) || phoneNum.length() == 0) {
				Toast.makeText(this,"电话号码不能为空", Toast.LENGTH_SHORT).show();
			}else if (!phoneNum.matches(RegexPatterns.phonePattern)) {
				Toast.makeText(this,"电话号码格式不正确", Toast.LENGTH_SHORT).show();
			}else {
				// A code shorter than six characters sends nothing and shows no toast; this is the
				// same six-character threshold that PhoneCodeTextWatcher uses for the button
				// style.
				if(StringUtils.isEmpty(mTextCode.getText().toString())||mTextCode.getText().toString().length()<6){
				}else{
					if(stateCode == 0){
						loginRequest();
					}else if (stateCode == 1) {
						registerRequest();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Disables the button and switches it to the default style so repeated taps cannot post again,
	 * and PhoneLoginCallback restores it. Posts phoneCode and mobile with the common parameters to
	 * /wxshop/login/phone and parses the reply as LoginTokenRequestBean.
	 */
	private void loginRequest() {
		mLogin.setBackgroundResource(R.drawable.round_btn_selector);
		mLoginText.setTextColor(Color.parseColor("#FFFFFF"));
		mLogin.setClickable(false);
		String phoneCode = mTextCode.getText().toString();
		String mobile = mPhoneNum.getText().toString();
		WxshopApp app = (WxshopApp)getActivity().getApplicationContext();
		Map<String, String> parameter = new HttpParameterMap(getActivity());
		parameter.put("phoneCode", phoneCode);
		parameter.put("mobile", mobile);
		HttpRequest request = new HttpRequest(app.getBaseUrl()+ "/wxshop/login/phone?", parameter, true, new PhoneLoginCallback(this));
		HttpManager.getInstance(getActivity()).post(request, LoginTokenRequestBean.class);
	}
	/**
	 * Same steps as loginRequest, including disabling the button, but posted to
	 * /wxshop/phone/register and answered by LoginTokenCallback.
	 */
	private void registerRequest() {
		mLogin.setBackgroundResource(R.drawable.round_btn_selector);
		mLoginText.setTextColor(Color.parseColor("#FFFFFF"));
		mLogin.setClickable(false);
		String phoneCode = mTextCode.getText().toString();
		String mobile = mPhoneNum.getText().toString();
		WxshopApp app = (WxshopApp)getActivity().getApplicationContext();
		Map<String, String> parameter = new HttpParameterMap(getActivity());
		parameter.put("phoneCode", phoneCode);
		parameter.put("mobile", mobile);
		
		HttpRequest request = new HttpRequest(app.getBaseUrl()+ "/wxshop/phone/register?", parameter, true, new LoginTokenCallback(this));
		HttpManager.getInstance(getActivity()).post(request, LoginTokenRequestBean.class);
	}
	/**
	 * Checks, in order, that the captcha is present, that the phone is present and that it matches
	 * RegexPatterns.phonePattern; the first failure shows its toast and returns false, so each tap
	 * gives at most one message.
	 */
	private boolean isCanGetPhoneCode(){
		boolean isCanGet = false;
		String verify = mVerifyCode.getText().toString();
		String phoneNum = mPhoneNum.getText().toString();
		if(StringUtils.isEmpty(verify)||verify.length() == 0){
			Toast.makeText(this, "校验码不能为空", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.isEmpty(phoneNum)||phoneNum.length() == 0){
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!phoneNum.matches(RegexPatterns.phonePattern)){
			Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
		}else{
			isCanGet = true;
		}
		return isCanGet;
	}
	/**
	 * Makes the send-code button unclickable, which nothing in this class undoes, then posts
	 * mobile, captcha and verifyType to /wxshop/phone/code and parses the reply as
	 * GetPhoneCodeBean.
	 */
	private void requestPhoneCode(String type){
		mTextCodeText.setClickable(false);
		WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
		Map<String,String> parameter = new HttpParameterMap(getActivity());
		parameter.put("mobile", mPhoneNum.getText().toString());
		parameter.put("captcha", mVerifyCode.getText().toString());
		parameter.put("verifyType", type);
		HttpRequest request = new HttpRequest(app.getBaseUrl()+"/wxshop/phone/code?", parameter, true, new PhoneCodeCallback(this));
		HttpManager.getInstance(getActivity()).post(request, GetPhoneCodeBean.class);
	}
}
