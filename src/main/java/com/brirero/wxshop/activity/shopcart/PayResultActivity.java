/*
 * Shows the outcome of a payment from Intent extras and sends the user on to the next page.
 * onCreate reads the extras into fields once. The pair payResult and isActivation then picks the
 * icon, the result text, which layouts are visible and the label of the single confirm button.
 * onClick later routes by comparing that label against the same literals, so labels set in
 * onCreate and strings tested in onClick must stay identical. onKeyDown reads payResult again to
 * keep the page open on back presses after a successful payment.
 */
package com.brirero.wxshop.activity.shopcart;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.ActivationSuccessActivity;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.afterservice.AfterServiceReturnPostActivity;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;

import org.springframework.util.StringUtils;

/**
 * 支付结果页面
 */
@ContentView(layoutId = R.layout.activity_pay_result)
public class PayResultActivity extends CommonTitleActivity implements View.OnClickListener {
    @ViewId(viewId = R.id.activity_pay_result_result_textview)
    private TextView mPayResult; // 支付结果
    @ViewId(viewId = R.id.activity_pay_result_fail_tip)
    private TextView mFailTip; // 支付失败后的提示
    @ViewId(viewId = R.id.activity_pay_result_detail_layout)
    private View mDetailLayout; // 详细布局
    @ViewId(viewId = R.id.activity_pay_result_delivery_layout)
    private View mDeliveryLayout; // 配送费布局
    @ViewId(viewId = R.id.activity_pay_result_order_code_textview)
    private TextView mOrderCode; // 订单编号
    @ViewId(viewId = R.id.activity_pay_result_name_textview)
    private TextView mName; // 名字
    @ViewId(viewId = R.id.activity_pay_result_phone_textview)
    private TextView mPhone; // 电话
    @ViewId(viewId = R.id.activity_pay_result_address_textview)
    private TextView mAddress; // 地址

    @ViewId(viewId = R.id.activity_pay_result_delivery_fee_textview)
    private TextView mDeliveryFee; // 邮费
    @ViewId(viewId = R.id.activity_pay_result_method_textview)
    private TextView mPayMethod; // 支付方式
    @ViewId(viewId = R.id.activity_pay_result_date_textview)
    private TextView mPayDate; // 支付日期
    @ViewId(viewId = R.id.activity_pay_result_fail_fail_layout)
    private RelativeLayout mFailLayout; // 支付失败的布局
    /**
     * Single action button whose visible label, set in onCreate, also selects the destination in
     * onClick.
     */
    @ViewId(viewId = R.id.activity_pay_result_confirm_button)
    private Button mButton;
    @ViewId(viewId = R.id.activity_pay_result_fail_confirm_button)
    private Button mFailBackShop; // 支付失败的返回商城按钮
    @ViewId(viewId = R.id.activity_pay_result_fail_goon_button)
    private Button mFailGoOn; // 支付失败后关闭页面的按钮
    @ViewId(viewId = R.id.activity_pay_result_fee_layout)
    private LinearLayout mFeeLayout; // 支付方式和支付日期布局

    /**
     * Outcome code from the caller. 0 and 3 render as failure with the red cross, 1 and 2 as
     * success; any other value keeps the green icon and sets no result text.
     */
    private int payResult; // 支付结果

    private String orderCode;// 订单编号
    private String name; // 名字
    private String phone; // 手机
    private String address; // 地址
    private String payMethod; // 支付方式
    /**
     * Fee text. In the payResult 2, non-activation case an empty value hides the button entirely,
     * otherwise it is shown under the delivery fee.
     */
    private String fee;
    private String date; // 支付日期
    /**
     * Checked only as 0 or 1. It switches the button between the personal-centre label and the
     * order-list, after-service or return-post labels.
     */
    private int isActivation;
    /**
     * After-service order passed through to the return-post page. It stays null when the caller
     * sent no "bean" extra.
     */
    private OrderAfterServiceBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftTitle(null, 0, null);
        setMiddleTitle("支付结果");
        setRightTitle(null, 0, null);
        if (getIntent() != null) {

            Intent intent = getIntent();
            name = intent.getStringExtra("name");
            phone = intent.getStringExtra("phone");
            address = intent.getStringExtra("address");
            // A missing extra defaults to 0, so with isActivation also absent the page shows the
            // full failure layout.
            payResult = intent.getIntExtra("payResult", 0);
            isActivation = intent.getIntExtra("isActivation", 0);
            orderCode = intent.getStringExtra("orderCode");
            fee = intent.getStringExtra("fee");
            date = intent.getStringExtra("date");
            payMethod = intent.getStringExtra("payMethod");
            
            if (intent.hasExtra("bean")) {
                bean = (OrderAfterServiceBean) getIntent().getSerializableExtra("bean");
            }

            getResources();

            // Green tick is the starting icon; only the failure branches below replace it, so an
            // unknown payResult still shows the tick.
            Drawable mDrawable = ContextCompat.getDrawable(this,R.mipmap.pay_shopcart_greenright);

            // 如果支付失败换成红色图片的错号
            if (payResult == 0 && isActivation == 0) {
                mDrawable = ContextCompat.getDrawable(this,R.mipmap.pay_shopcart_redcross);
                mPayResult.setText("支付失败");
                mButton.setVisibility(View.GONE);
                mFailLayout.setVisibility(View.VISIBLE);
                mFailTip.setVisibility(View.VISIBLE);
                mPayMethod.setText(payMethod);
                mFeeLayout.setVisibility(View.GONE);
            } else if (payResult == 0 && isActivation == 1) {
                mDrawable = ContextCompat.getDrawable(this,R.mipmap.pay_shopcart_redcross);
                mPayResult.setText("支付失败");
                mButton.setText("返回个人中心");
                mButton.setVisibility(View.VISIBLE);
                mFailLayout.setVisibility(View.GONE);
                mPayMethod.setText(payMethod);
                mFeeLayout.setVisibility(View.GONE);
            } else if (payResult == 1) {
                mDrawable = ContextCompat.getDrawable(this,R.mipmap.pay_shopcart_greenright);
                mPayResult.setText("支付成功");
                // Both ifs are tested separately; with an isActivation other than 0 or 1 the
                // button keeps its layout text and visibility.
                if (isActivation == 1) {
                    mButton.setText("返回个人中心");
                    mButton.setVisibility(View.VISIBLE);
                }
                if (isActivation == 0) {
                    mButton.setText("返回订单列表");
                    mButton.setVisibility(View.VISIBLE);
                }
                mPayMethod.setText(payMethod);
                mFeeLayout.setVisibility(View.GONE);
            } else if (payResult == 2) {
                mDrawable = ContextCompat.getDrawable(this,R.mipmap.pay_shopcart_greenright);
                mPayResult.setText("支付成功");
                if (isActivation == 1) {
                    mButton.setText("返回售后订单");
                    mButton.setVisibility(View.VISIBLE);
                } else if (isActivation == 0) {
                    // The return-post button appears only when a fee was passed, e.g. fee "10"
                    // gives the "去回邮" button, fee null or "" leaves it hidden.
                    if (!StringUtils.isEmpty(fee)) {
                        mButton.setText("去回邮");
                        mButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (payResult == 3) {
                // Failure variant that always offers the personal-centre button. Unlike 0, it
                // falls into the delivery-layout branch below.
                mDrawable = ContextCompat.getDrawable(this,R.mipmap.pay_shopcart_redcross);
                mPayResult.setText("支付失败");
                mButton.setText("返回个人中心");
                mButton.setVisibility(View.VISIBLE);
                mFailLayout.setVisibility(View.GONE);
                mFeeLayout.setVisibility(View.GONE);
                mPayMethod.setText(payMethod);
            }

            // setCompoundDrawables draws using the drawable's own bounds, so they are sized to its
            // minimum dimensions first, or the icon would not appear.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                    mDrawable.getMinimumHeight());
            // Outcomes 0 and 1 show the recipient details. Everything else, including 2, 3 and
            // unknown codes, shows the delivery fee, method and date instead.
            if (payResult == 0 || payResult == 1) {
                mDetailLayout.setVisibility(View.VISIBLE);
                mPayResult.setCompoundDrawables(mDrawable, null, null, null);

                mName.setText(name);
                mAddress.setText(address);
                mPhone.setText(phone);

                if (StringUtils.isEmpty(orderCode)) {
                    // 不显示订单编号

                } else {
                    mOrderCode.setText(orderCode);
                }
                mPayMethod.setText(payMethod);
                mFeeLayout.setVisibility(View.GONE);
            } else {
                mPayResult.setCompoundDrawables(mDrawable, null, null, null);

                mDeliveryLayout.setVisibility(View.VISIBLE);

                mDeliveryFee.setText(fee);
                mPayMethod.setText(payMethod);
                mPayDate.setText(date);
            }
        }

        // Listeners are attached even when the Intent is null, in which case the button keeps its
        // layout label and onClick falls to the shop page.
        mButton.setOnClickListener(this);
        mFailBackShop.setOnClickListener(this);
        mFailGoOn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pay_result_confirm_button:
                // The label alone would send every personal-centre case to UserCenterActivity. The
                // extra payResult and isActivation check splits off the successful activation,
                // which goes to the activation-success page.
                if (mButton.getText().toString().equals("返回个人中心") && payResult == 1 && isActivation == 1) {
                    // 激活订单已支付：先到激活成功页，由它回到个人中心
                    startActivity(new Intent(getActivity(), ActivationSuccessActivity.class));
                } else if (mButton.getText().toString().equals("返回个人中心")) {
                    Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                    startActivity(intent);
                } else if (mButton.getText().toString().equals("返回售后订单")) {
                    Intent intent = new Intent(PayResultActivity.this, OrderActivity.class);
                    // The "fragment" extra tells OrderActivity which tab to open: "afterservice"
                    // here, "orderGoods" for the plain order list.
                    intent.putExtra("fragment", "afterservice");
                    startActivity(intent);
                } else if (mButton.getText().toString().equals("返回订单列表")) {
                    Intent intent = new Intent(PayResultActivity.this, OrderActivity.class);
                    intent.putExtra("fragment", "orderGoods");
                    startActivity(intent);
                } else if (mButton.getText().toString().equals("去回邮")) {
                    Intent intent = new Intent();
                    intent.setClass(PayResultActivity.this,
                            AfterServiceReturnPostActivity.class);
                    // Flags the return-post page as opened after payment and forwards the
                    // after-service order only if one was received.
                    intent.putExtra("isPay", true);
                    if (bean != null) {

                        intent.putExtra("bean", bean);
                    }
                    startActivity(intent);

                } else {
                    // Any label not matched above, such as the layout's default text, leads to the
                    // goods page.
                    Intent intent = new Intent(getActivity(), GreatGoodsActivity.class);
                    startActivity(intent);
                }
                // Every branch above ends by closing this page, so the result screen is not left
                // on the back stack.
                finish();
                break;
            // No break here: after starting the goods page this case falls through and also runs
            // finish().
            case R.id.activity_pay_result_fail_confirm_button:
                Intent intent1 = new Intent(getActivity(), GreatGoodsActivity.class);
                startActivity(intent1);
            case R.id.activity_pay_result_fail_goon_button:
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * 对返回按钮的监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On success codes 1 and 2 the back key returns before super.onKeyDown, so the default
        // back handling there does not run and the page cannot be left this way; failure codes
        // still allow going back.
        if (keyCode == KeyEvent.KEYCODE_BACK && (payResult == 1 || payResult == 2)) {
            // 支付成功，不让返回
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
