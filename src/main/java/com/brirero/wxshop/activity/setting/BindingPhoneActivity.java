/*
 * Shows whether the signed-in user has a phone number bound, and sends them to the matching next
 * screen. Each time the screen resumes, it reloads the user record from the application object,
 * sets the title and redraws the status views from getIsMobile(). The single action button then
 * opens either the binding form or the unbinding form, and passes the same user record along as an
 * intent extra.
 */
package com.brirero.wxshop.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.umeng.message.PushAgent;

@ContentView(layoutId = R.layout.activity_setting_binding)
public class BindingPhoneActivity extends CommonTitleActivity implements View.OnClickListener
{

    @ViewId(viewId = R.id.binding_phone_img)
    private ImageView mBindingImg;
    @ViewId(viewId = R.id.binding_phone_state)
    private TextView mBindingState;
    @ViewId(viewId = R.id.binding_phone_phone)
    private TextView mBindingPhone;
    @ViewId(viewId = R.id.binding_phone_binding)
    private TextView mBinding;
    
    /**
     * User record filled in onResume. initView and onClick both read it, and the click listener is
     * only attached by initView after the record is loaded.
     */
    private UserCenterResult userCenterResult;
    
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
        // Loading here rather than in onCreate rebuilds the view every time the screen comes back
        // to the front, for example after returning from the bind or unbind screen.
        WxshopApp app = (WxshopApp) getActivity().getApplicationContext(); 
        userCenterResult = app.loadUserInfo(getActivity());
        commonTitleBarInit("绑定手机");
        initView();
    }

    private void initView()
    {
        // A value of 0 means no phone is bound and the number view is hidden. Any other value is
        // treated as bound, and the stored mobile is displayed.
        if(userCenterResult.getIsMobile() == 0){
            mBindingPhone.setVisibility(View.GONE);
            mBindingState.setText("当前手机未绑定手机号码");
            mBindingImg.setBackgroundResource(R.drawable.bt_bind_unselect);
            mBinding.setText("立即绑定");
        }else{
            mBindingState.setText("当前手机已绑定手机号码");
            mBindingPhone.setVisibility(View.VISIBLE);
            mBindingPhone.setText(userCenterResult.getMobile());
            mBindingImg.setBackgroundResource(R.drawable.bt_bind_select);
            mBinding.setText("解除绑定");
        }
        mBinding.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        // The extra is attached before the branch, so both target screens receive the record under
        // the key userCenterResult.
        intent.putExtra("userCenterResult", userCenterResult);
        switch (v.getId())
        {
            case R.id.binding_phone_binding:
                if(userCenterResult.getIsMobile() == 0){
                    intent.setClass(getActivity(), BindingPhoneNumActivity.class);
                }else{
                    intent.setClass(getActivity(), ReleaseBindingActivity.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
