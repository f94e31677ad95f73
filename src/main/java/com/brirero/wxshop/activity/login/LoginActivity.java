/*
 * Account login screen: the user submits an account and password, or switches to WeChat login,
 * phone verification, password change or registration. onCreate reads an optional tip type and
 * message before initView, which wires the listeners and may open a tip dialog. Login posts the
 * account and a salted MD5 of the password, and LoginCallback handles the reply. wxCreateNewUser
 * posts a WeChat key and device id in the same way through WxLoginCallback. Pressing back twice
 * closes every tracked activity and ends the process.
 */
package com.brirero.wxshop.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.setting.ChangePasswordActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Login.LoginTokenRequestBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.wxapi.WeChatApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.login_activity_layout)
public class LoginActivity extends CommonTitleActivity implements View.OnClickListener {
    @ViewId(viewId = R.id.login_account_edit)
    private EditText mAccount;
    @ViewId(viewId = R.id.login_password_edit)
    private EditText mPassword;
    @ViewId(viewId = R.id.login_forget_password)
    private TextView mForgetPassword;
    @ViewId(viewId = R.id.login_button)
    TextView mLoginBtn;
    @ViewId(viewId = R.id.btn_text)
    TextView mBtnText;


    @ViewId(viewId = R.id.wechat_login_relative)
    private RelativeLayout mWeChatLogin; // 微信登录
    @ViewId(viewId = R.id.phone_verfication_relative)
    private RelativeLayout mPhoneLogin; // 手机登录

    /**
     * Counts back presses since the screen was last resumed; when the count reaches 2, the app
     * exits.
     */
    private int backCount;
    private String tipMsg; // 信息提示
    private int tipType; // 提示的类型
    boolean mCanClickF;
    boolean mCanClickS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 统计应用启动数据
        PushAgent.getInstance(this).onAppStart();

        setLeftTitle(null, 0, null);
        setMiddleTitle("登录");
        // 判断是否有文字提示类型和具体内容
        if (getIntent().hasExtra("tipType") && getIntent().hasExtra("msg")) {
            tipType = getIntent().getIntExtra("tipType", 0);
            tipMsg = getIntent().getStringExtra("msg");
        }
        setRightTitle("注册 ", 0, new RegisterClickListener(this));
        initView();
    }

    private void initView() {
        mLoginBtn.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
        mWeChatLogin.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mPassword.addTextChangedListener(new PasswordTextWatcher(this));
        mAccount.addTextChangedListener(new AccountTextWatcher(this));
        // Type 1 opens the new/old user choice dialog and type 2 the plain notice; any other type,
        // or an empty message, shows no dialog.
        if (tipType == 1 && !StringUtils.isEmpty(tipMsg)) {
            tipUsers(tipMsg);
        } else if (tipType == 2 && !StringUtils.isEmpty(tipMsg)) {
            userNotExit(tipMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the count resets here, both presses must fall within one visit. The WeChat row
        // is re-enabled because tapping it disables it.
        backCount = 0;
        mWeChatLogin.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // Both fields need at least one character before the loading dialog appears and a
                // request is sent; otherwise the tap does nothing.
                if (mAccount.getText().length() > 0 && mPassword.getText().length() > 0) {
                    showLoadingDialog(getActivity());
                    Login();
                }
                break;
            case R.id.login_forget_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.wechat_login_relative:
                mWeChatLogin.setClickable(false); // 防止用户点击两次按钮
                new WeChatApi(this, "YOUR_WECHAT_APP_ID").login();
                // Finishing the login screen right after starting WeChat login takes it off the
                // back stack.
                finish();
                break;
            case R.id.phone_verfication_relative:
                Intent intent = new Intent(this, PhoneVerificationOrRegisterActivity.class);
                intent.putExtra("login", 0);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only non-UP actions are counted, so a single press counts once. For example, the first
        // press gives backCount 1 and the toast, and the second gives 2 and exits. Returning true
        // stops the back key from closing this screen in the normal way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() != KeyEvent.ACTION_UP) {
            backCount++;
            if (backCount == 2) {
                // Every non-null tracked activity is finished before MobclickAgent is told of the
                // kill and the process exits.
                for (Activity activity : ((WxshopApp) getApplicationContext())
                        .getActivitySet()) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
                MobclickAgent.onKillProcess(this);
                System.exit(0);
            } else {
                Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    private void Login() {
        WxshopApp app = (WxshopApp) this.getApplicationContext();
        HttpParameterMap parameterMap = new HttpParameterMap(this);
        parameterMap.put("loginName", mAccount.getText().toString().trim());
        // The trimmed password is joined with the app's API key and MD5-hashed, so the plain
        // password is not sent in this request; for example, "abc" with key K sends
        // md5Hex("abcK").
        parameterMap.put("pwd", CommonUtils.md5Hex(mPassword.getText().toString().trim() + app.getApiKey()));
        HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/login/userAccount?",
                parameterMap, true, new LoginCallback(this));
        HttpManager.getInstance(getActivity()).post(request, LoginTokenRequestBean.class);
    }

    private void tipUsers(String tipMsg) {

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("<b style=\"color:#017EFE \"><big>提示</big>\n</b>"
                + "<br><b>尊敬的星河会员\n</b><br>" + tipMsg);
        builder.setPositiveButton("<font color='#017EFE'>新用户</font>",
                new ConfirmCreateUserListener(this));
        builder.setNegativeButton("<font color='#FF6C00'>老用户</font>",
                new WechatLoginClickListener(this));
        builder.setCancelable(true);
        // The dialog is shown only while isValidContext accepts the activity, so a tip that
        // arrives as the screen closes is dropped.
        if (isValidContext(getActivity())) {
            builder.create().show();
        }
    }

    private void userNotExit(String tipMsg) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("<b style=\"color:#017EFE \"><big>提示</big>\n" + "\n<br><br></b>"
                + tipMsg);
        builder.setPositiveButton("我知道了", new DismissClickListener());
        builder.setNegativeButton(null, null);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Not called within this class. It posts the WeChat key and device id to the new-account
     * endpoint and passes the token reply to WxLoginCallback, which gets this activity for both of
     * its arguments.
     */
    final void wxCreateNewUser(String key_wx, String udid) {
        WxshopApp app = (WxshopApp) getApplicationContext();
        HttpParameterMap parameterMap = new HttpParameterMap(this);
        parameterMap.put("key", key_wx);
        parameterMap.put("udid", udid);
        HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/login/wechat/newaccount",
                parameterMap, true, new WxLoginCallback(this,this));
        HttpManager
                .getInstance(this).post(httpRequest, LoginTokenRequestBean.class);
    }
}
