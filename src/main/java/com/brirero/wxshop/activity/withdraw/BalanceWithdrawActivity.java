/*
 * Withdraws balance to the bank card passed in the intent or, when none is passed, to WeChat. The
 * confirm button validates the typed amount against the available amount, disables itself and
 * shows the loading dialog. The bank path then calls withdrawCheck, and the WeChat path starts
 * BalanceWithdrawWeChatTask. isOpenBankWithdraw, cashBank and cashWeChat are not called in this
 * class; they are package-visible so other classes in the package can call them. mAmount keeps the
 * validated amount for those calls.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;
import com.brirero.wxshop.bean.withdraw.BalanceWithdrawBankBean;
import com.brirero.wxshop.bean.withdraw.HaveBindingBankCartResultBean;
import com.brirero.wxshop.net.HttpParameterMap;

import java.math.BigDecimal;

import org.springframework.util.StringUtils;

/**
 * Description: 余额提现。带银行卡时提现到该卡（先检查系统和提现业务是否开放），否则提现到微信
 */
@ContentView(layoutId = R.layout.activity_balance_withdraw)
public class BalanceWithdrawActivity extends CommonTitleActivity implements View.OnClickListener {

    @ViewId(viewId = R.id.balance_withdraw_activity_styleName)
    private TextView mStyleName;
    @ViewId(viewId = R.id.balance_withdraw_activity_priceText)
    private TextView mPriceText;
    @ViewId(viewId = R.id.balance_withdraw_activity_priceEdit)
    private EditText mPriceEdit;
    @ViewId(viewId = R.id.balance_withdraw_activity_sureBtn)
    View mBtn;

    // 提现到的银行卡，微信提现时为 null
    HaveBindingBankCartResultBean haveBindingBankCartResultBean;
    // 可提现金额
    private String mCtx;
    // 本次提现金额
    String mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("余额提现");
        Intent intent = getIntent();
        // getSerializableExtra returns null when no card was passed, and that null chooses the
        // WeChat label here and the WeChat path in onClick.
        haveBindingBankCartResultBean = (HaveBindingBankCartResultBean) intent
                .getSerializableExtra("HaveBindingBankCartResultBean");
        mCtx = intent.getStringExtra("Ctx");
        if (haveBindingBankCartResultBean != null) {
            // Falls back to getObName when the bank name is empty; the label shows the last four
            // digits, so bankNo "12345678" gives "（尾号5678）".
            String bankNo = haveBindingBankCartResultBean.getBankNo();
            String bankName = haveBindingBankCartResultBean.getBankName();
            if (StringUtils.isEmpty(bankName)) {
                bankName = haveBindingBankCartResultBean.getObName();
            }
            mStyleName.setText(bankName + "（尾号" + bankNo.substring(bankNo.length() - 4) + "）");
        } else {
            mStyleName.setText("微信");
        }
        // mCtx is shown as given, so a missing extra appears as the text null.
        mPriceText.setText("可提现金额：¥" + mCtx);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_withdraw_activity_sureBtn:
                // Trimmed before validation, so " 12.5 " is accepted as 12.5.
                mAmount = mPriceEdit.getText().toString().trim();
                if (isAmountValid()) {
                    // 防止重复提交，失败回调里恢复
                    mBtn.setClickable(false);
                    showLoadingDialog(getActivity());
                    if (haveBindingBankCartResultBean != null) {
                        withdrawCheck();
                    } else {
                        new BalanceWithdrawWeChatTask(this).execute();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 金额须大于 0 且不超过可提现金额，只提示第一个错误
     */
    private boolean isAmountValid() {
        BigDecimal amount;
        try {
            // BigDecimal keeps exact decimals; text such as "abc" throws NumberFormatException and
            // shows the format message.
            amount = new BigDecimal(mAmount);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        // compareTo ignores scale, so 0.00 counts as zero and is rejected.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            Toast.makeText(this, "提现金额必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The upper limit is checked only when mCtx is neither empty nor the text "null"; with
        // mCtx "50.00", 50.01 is rejected and 50 is accepted.
        if (!StringUtils.isEmpty(mCtx) && !"null".equals(mCtx)
                && amount.compareTo(new BigDecimal(mCtx)) > 0) {
            Toast.makeText(this, "提现金额不能大于可提现金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 检查系统是否可用（与下单相同的开关），通过后检查提现业务
     */
    private void withdrawCheck() {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        // No token is sent for the system check, unlike the other requests here; the answer is
        // parsed as CommonIsCouldPlaceOrderBean.
        HttpParameterMap params = new HttpParameterMap(this);
        HttpManager.getInstance(this).get(
                new HttpRequest(wxshopApp.getBaseUrl() + "/wxshop/system?", params, true, new WithdrawCheckCallback(this)),
                CommonIsCouldPlaceOrderBean.class);
    }

    /**
     * 检查提现业务是否开放
     */
    final void isOpenBankWithdraw() {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        // Uses the same response type as the system check, but WithdrawBusinessCheckCallback
        // handles the answer.
        params.put("token", wxshopApp.getToken().getContent());
        HttpManager.getInstance(this).get(
                new HttpRequest(wxshopApp.getBaseUrl() + "/wxshop/withdraw/open?", params, true,
                        new WithdrawBusinessCheckCallback(this)),
                CommonIsCouldPlaceOrderBean.class);
    }

    /**
     * 提现到银行卡
     */
    final void cashBank(String cardId, String amount, String bankId) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        // The token, cardId, amount and bankId are sent as a POST exactly as the caller gives
        // them; the answer is parsed as BalanceWithdrawBankBean for BalanceWithdrawBankCallback.
        params.put("token", wxshopApp.getToken().getContent());
        params.put("cardId", cardId);
        params.put("amount", amount);
        params.put("bankId", bankId);
        HttpManager.getInstance(this).post(
                new HttpRequest(wxshopApp.getBaseUrl() + "/wxshop/withdraw/bank?", params, true,
                        new BalanceWithdrawBankCallback(this)),
                BalanceWithdrawBankBean.class);
    }

    /**
     * 提现到微信
     */
    final void cashWeChat(String amount) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        params.put("amount", amount);
        // Uses the same response type as the bank withdrawal, but WithdrawResultCallback handles
        // the answer.
        HttpManager.getInstance(this).post(
                new HttpRequest(wxshopApp.getBaseUrl() + "/wxshop/withdraw/wechat?", params, true,
                        new WithdrawResultCallback(this)),
                BalanceWithdrawBankBean.class);
    }
}
