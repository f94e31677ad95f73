/*
 * Screen for mailing goods back on an after-sales exchange or return. It shows the return address,
 * contact, fee note and order numbers from the bean passed in the intent, and collects a courier
 * company and tracking number. A decline toggle drops the courier check and, when the fee is
 * unpaid and isBack is set, turns submit into a trip to the checkout screen. onCreate reads the
 * extras before initView, which depends on bean, isBack and isPay.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

/**
 * 售后信息
 */
@ContentView(layoutId = R.layout.activity_after_service_returnpost)
public class AfterServiceReturnPostActivity extends CommonTitleActivity implements View.OnClickListener
{

    @ViewId(viewId = R.id.after_service_returnpost_submit)
    private TextView mSubmit;

    @ViewId(viewId = R.id.after_service_returnpost_reject)
    private ImageView mRejectButton;

    @ViewId(viewId = R.id.after_service_returnpost_reject_info)
    private LinearLayout mRejectInfoLayout;

    @ViewId(viewId = R.id.after_service_returnpost_info)
    private LinearLayout mInfoLayout;

    @ViewId(viewId = R.id.after_service_returnpost_return_address)
    private TextView mInfoAddress;

    @ViewId(viewId = R.id.after_service_returnpost_return_person)
    private TextView mInfoPerson;

    @ViewId(viewId = R.id.after_service_returnpost_return_phone)
    private TextView mInfoPhone;

    @ViewId(viewId = R.id.after_service_returnpost_return_fee)
    private TextView mInfoFee;

    @ViewId(viewId = R.id.after_service_returnpost_layout)
    private LinearLayout mReturnPostLayout;

    @ViewId(viewId = R.id.after_service_returnpost_edit_company)
    private EditText mExpressCompany;

    @ViewId(viewId = R.id.after_service_returnpost_edit_id)
    private EditText mExpressId;

    @ViewId(viewId = R.id.after_service_returnpost_order_info)
    private TextView mOrderInfo;

    private Boolean isPay;
    Boolean isBack;

    /**
     * Kept as the string "true" or "false" because it is handed as is to ReturnPostTask; it starts
     * at "false", so the courier fields are required until the toggle is used.
     */
    private String refuse = "false";

    OrderAfterServiceBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        // Callers must supply the "bean" extra, because initView reads it without a null check.
        if (getIntent().hasExtra("bean")){
            bean = (OrderAfterServiceBean) getIntent().getSerializableExtra("bean");
        }
        isBack = getIntent().getBooleanExtra("isBack",false);
        isPay = getIntent().getBooleanExtra("isPay",false);
        initView();
    }

    private void initView()
    {

        // applyType "2" is treated as an exchange and any other value as a return, for both the
        // title and the fee note.
        if("2".equals(bean.getApplyType())){
            commonTitleBarInit("换货回邮");
        }else{
            commonTitleBarInit("退货回邮");
        }
        mRejectButton.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        // 填写物流信息
        mInfoAddress.setText(bean.getReturnAddress());
        mInfoPerson.setText(bean.getReturnPerson());
        mInfoPhone.setText(bean.getReturnMobile());
        String option = null;
        // Example: expressType "1" with isBack true and applyType "2" gives the exchange subsidy
        // note, while any other expressType, or isBack false, says the user bears the fee.
        if("1".equals(bean.getExpressType()) && isBack){
            if("2".equals(bean.getApplyType())){
                option = " (换货完成时为您补贴手续费)";
            }else{
                option = " (退款时为您补贴手续费)";
            }
        }else{
            option = " (用户承担手续费)";
        }
        // A paid fee replaces whichever note was chosen above, and the "¥" price prefix is then
        // left out because the price is already in the text.
        if(isPay){
            option = " 您已支付手续费"+bean.getExpressPrice()+"元";
        }
        if(isPay){
            mInfoFee.setText(option);
        }else{
            mInfoFee.setText("¥"+bean.getExpressPrice()+option);
        }
        mOrderInfo.setText("订单号: "+bean.getOrderCode()+"  售后单号: "+bean.getBackOrderId());
        if("0".equals(bean.getDenyOrder())){
            mReturnPostLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.after_service_returnpost_reject:

                // The toggle state is read from the decline layout's visibility, so both layouts,
                // the button image and refuse must change together.
                if (View.GONE == mRejectInfoLayout.getVisibility())
                {

                    mRejectInfoLayout.setVisibility(View.VISIBLE);
                    mInfoLayout.setVisibility(View.GONE);
                    mRejectButton.setBackgroundResource(R.drawable.code_select_checked);
                    refuse = "true";
                    // mailPayStatus "0" is taken as an unpaid fee; submit applies the same test,
                    // together with isBack, to decide whether to pay.
                    if("0".equals(bean.getMailPayStatus())){
                        mSubmit.setText("支付手续费");
                    }else{
                        mSubmit.setText("提交");
                    }
                }
                else
                {

                    refuse = "false";
                    mSubmit.setText("提交");
                    mRejectButton.setBackgroundResource(R.drawable.code_select_normal);
                    mInfoLayout.setVisibility(View.VISIBLE);
                    mRejectInfoLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.after_service_returnpost_submit:

                String company = mExpressCompany.getText().toString();
                String number = mExpressId.getText().toString();

                // The courier fields are checked only when not declining. A blank or
                // whitespace-only value shows a toast, and break leaves the switch without
                // submitting.
                if("false".equals(refuse)){
                    if (StringUtils.isEmpty(company) || company.trim().length() == 0)
                    {
                        Toast.makeText(getActivity(), "请输入寄件的快递公司", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    else if (StringUtils.isEmpty(number) || number.trim().length() == 0)
                    {
                        Toast.makeText(getActivity(), "请输入快递单号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // Payment is chosen only when isBack is true, the fee is unpaid and the user
                // declined. Every other case submits, passing whatever the two fields hold.
                if(isBack){
                    if("0".equals(bean.getMailPayStatus()) && "true".equals(refuse)){
                        payFee();
                    }else{
                        sendSubmitRequest(company,number,refuse);
                    }
                }else{
                    sendSubmitRequest(company,number, refuse);
                }
                break;
        }
    }

    /**
     * 支付手续费
     */
    final void payFee(){
        // orderId and orderCode both carry the mail order code, and type is set to "fee" for the
        // checkout screen; this screen finishes as soon as checkout starts.
        Intent intent = new Intent();
        intent.putExtra("orderId", bean.getMailOrder().getMailOrderCode());
        intent.putExtra("needPayPrice", bean.getExpressPrice());
        intent.putExtra("orderCode", bean.getMailOrder().getMailOrderCode());
        intent.putExtra("type", "fee");
        intent.setClass(getActivity(), CheckstandActivity.class);
        startActivity(intent);
        finish();
    }

    public void sendSubmitRequest(String company,String number, String refuse)
    {

        this.showLoadingDialog(getActivity());
        new ReturnPostTask(this,refuse,company,number).execute();
    }
}
