/*
 * Shows the user's income totals and leads to withdrawal, settlement and withdrawal-history
 * screens. Three amounts arrive as the float extras "Atx", "Ctx" and "Wtx", with a flag in "isTx".
 * They are read before the views are filled. Each onResume re-reads whether a phone number is
 * bound and re-enables the withdraw button. A withdraw tap opens the withdraw-way screen only when
 * a phone is bound and isTx is "1". Otherwise it shows a notice dialog or sends the user to bind a
 * phone.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.setting.BindingPhoneNumActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.dialog.CommonDialog;
import com.umeng.message.PushAgent;

@ContentView(layoutId = R.layout.activity_my_income)
public class MyIncomeActivity extends CommonTitleActivity implements View.OnClickListener {
     @ViewId(viewId = R.id.withdraw_amount)
     private LinearLayout mWithdrawAmount;
     @ViewId(viewId = R.id.can_be_withdraw_amount)
     private TextView mCanBeWithdrawAmount;
     @ViewId(viewId = R.id.withdraw)
     private RelativeLayout mWithdraw;
     /**
      * All three fields start as null, since object fields default to null. They stay null unless
      * all three extras are present, and while null the amount texts are left unchanged.
      */
     private Float mAtx,mCtx,mWtx=null;
     /**
      * 1 means a phone is bound, and any other value leads to the bind-phone screen. It is set to
      * 2 when no user info can be loaded.
      */
     private int isMobile;
     @ViewId(viewId = R.id.has_settle)
     private RelativeLayout mSettlement;
     @ViewId(viewId = R.id.for_the_amount)
     private TextView mForTheAmount;
     @ViewId(viewId = R.id.withdraw_amount_text)
     private TextView mWithdrawAmountText;
     @ViewId(viewId = R.id.withdraw_amount_layout)
     private LinearLayout mWithdrawAmountLayout;
     
     /**
      * Stays "0" unless the amount extras are present. If "isTx" itself is then missing,
      * getStringExtra yields null, and a withdraw tap takes the dialog branch.
      */
     private String isTx="0";
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          PushAgent.getInstance(this).onAppStart();
          // Must run before initView, which reads the fields this call fills.
          mGetIntent();
          initView();
     }
     

     private void mGetIntent(){
          Intent intent = getIntent();
          // The amounts are taken only when all three keys exist, so a partial set leaves every
          // amount null.
          if (intent.hasExtra("Atx") && intent.hasExtra("Ctx") && intent.hasExtra("Wtx")) {
               mAtx = intent.getFloatExtra("Atx", 0);
               mCtx = intent.getFloatExtra("Ctx", 0);
               mWtx = intent.getFloatExtra("Wtx", 0);
               isTx = intent.getStringExtra("isTx");
          }
     }


     private void initView() {
          commonTitleBarInit("我的收入");
          mWithdraw.setOnClickListener(this);
          mSettlement.setOnClickListener(this);
          mWithdrawAmount.setOnClickListener(this);
          mWithdrawAmountLayout.setOnClickListener(this);
          if (mAtx != null && mCtx != null && mWtx!= null) {
               // Float's string form always has a decimal part: 12.5f shows "¥12.5" and 100f shows
               // "¥100.0".
               mWithdrawAmountText.setText("¥" + mAtx);
               mForTheAmount.setText("¥" +mWtx);
               mCanBeWithdrawAmount.setText("¥" + mCtx);
          }

     }

     @Override
     protected void onResume() {
          WxshopApp app = (WxshopApp) getApplicationContext();
          if (app.loadUserInfo(getActivity()) != null) {
               // The user info is loaded a second time here to read the phone flag.
               isMobile = app.loadUserInfo(getActivity()).getIsMobile();
          } else
               isMobile = 2;
           // Undoes the disable done by a withdraw tap that opened another screen.
           mWithdraw.setClickable(true);
          super.onResume();
     }
     

     @Override
     public void onClick(View v) {
          switch (v.getId()) {
          case R.id.withdraw_amount_layout:
               Intent intent=new Intent(this,WithdrawRecodeActivity.class);
               // String concatenation turns a null mAtx into the text "null"; a value of 30f is
               // sent as "30.0".
               intent.putExtra("ATX", ""+mAtx);
               startActivity(intent);
               break;
          case R.id.withdraw:
                // Branches that open another screen leave the button disabled until the next onResume.
                // The dialog branch enables it again, since the modal dialog itself blocks taps.
                mWithdraw.setClickable(false);
               if (isMobile == 1) {
                    if ("1".equals(isTx)) {
                         Intent it = new Intent(this, ChooseWithdrawWayActivity.class);
                         // Passed as text, for example "35.0", or "null" when no amounts were
                         // given.
                         it.putExtra("Ctx", "" + mCtx);
                         startActivity(it);
                    }else {
                         mWithdraw.setClickable(true);
                         showDialog();
                    }
               } else {
                    // Reached for every isMobile other than 1, including the 2 set when no user
                    // info loads.
                    Toast.makeText(MyIncomeActivity.this, "您暂未绑定手机,请先绑定手机", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MyIncomeActivity.this, BindingPhoneNumActivity.class));
               }
               break;
          case R.id.has_settle:
               startActivity(new Intent(this, SettlementRecodeActivity.class));
               break;
          default:
               break;
          }
     }
     /**
      * Shows the withdrawal-timing notice in a centered, non-cancellable dialog with one button,
      * so the user must press it to close the dialog.
      */
     private void showDialog() {
          CommonDialog.Builder builder = new CommonDialog.Builder(MyIncomeActivity.this);
          builder.setMessage("温馨提示：请您在订单签收7天后申请提现；售后处理订单不能申请提现。");
          builder.setPositiveButton("我知道了", new DismissDialogListener());
          builder.setNegativeButton(null, null);
          builder.setCancelable(false);
          builder.createCentered().show();
     }
     

}
