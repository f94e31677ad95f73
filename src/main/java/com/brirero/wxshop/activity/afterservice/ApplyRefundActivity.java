/*
 * Refund request screen for one order: the user either highlights one of six preset reasons or
 * types a free-text description, and the two choices clear each other. The chosen preset lives in
 * mBackReason and the typed text in mProblemDescription, and the submit button checks that at
 * least one is filled in before starting ApplyRefundTask. refund() turns the same state into a
 * POST to the backorder/money endpoint, with the user's token and id taken from the application
 * object.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.ApplyRefundBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

/**
 *  申请退款
 *
 */
@ContentView(layoutId = R.layout.activity_applyrefund)
public class ApplyRefundActivity extends CommonTitleActivity implements
		View.OnClickListener {

	/** 商家缺货 */
	@ViewId(viewId = R.id.btn_outofstock)
	private TextView mOutOfStock;
	/** 快递无法送达 */
	@ViewId(viewId = R.id.btn_expressreason)
	private TextView mExpressReason;
	/** 错误或重复下单 */
	@ViewId(viewId = R.id.btn_errorsrepateorder)
	private TextView mErrorsRepateOrder;
	/** 较长时间未发货 */
	@ViewId(viewId = R.id.btn_longtimenotdeliver)
	private TextView mLongTimeNotDeliver;
	/** 商品价格原因 */
	@ViewId(viewId = R.id.btn_goodspricereason)
	private TextView mGoodsPriceReason;
	/** 更换或添加新商品 */
	@ViewId(viewId = R.id.btn_changeoraddnewgoods)
	private TextView mChangeOrAddNewGoods;
	/** 问题描述 */
	@ViewId(viewId = R.id.et_problemdescription)
	EditText mProblemDescription;
	@ViewId(viewId = R.id.layout_edittext)
	private LinearLayout mEditTextLayout;
	/**
	 * 提交
	 */
	@ViewId(viewId = R.id.btn)
	private TextView mButton;
    /**
     * Order being refunded, read from the launching Intent's "orderCode" extra and sent unchanged
     * as the request's orderCode.
     */
    private String orderCode;
    /**
     * 退款原因
     */
    String mBackReason;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        // Without the extra the screen shows a toast and calls finish(); finish() only schedules
        // the close, so initView() below still runs.
        if (intent.hasExtra("orderCode")) {
            orderCode = intent.getStringExtra("orderCode");
        } else {
            Toast.makeText(this, "此单暂时不能申请退款！", Toast.LENGTH_SHORT).show();
            finish();
        }
        initView();

	}

	private void initView() {
		commonTitleBarInit("退款");
		mOutOfStock.setOnClickListener(this);
		mExpressReason.setOnClickListener(this);
		mErrorsRepateOrder.setOnClickListener(this);
		mLongTimeNotDeliver.setOnClickListener(this);
		mGoodsPriceReason.setOnClickListener(this);
		mChangeOrAddNewGoods.setOnClickListener(this);
		mButton.setOnClickListener(this);
		mProblemDescription
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Focusing the box drops any preset (visuals and mBackReason); leaving it
						// erases the typed text, so presets and free text never stay set together.
						if (hasFocus) {
							initLayout();
							mBackReason="";
						}else{
							mProblemDescription.setText("");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// All six preset cases run the same steps, differing only in the view that is highlighted
		// and the label stored.
		switch (v.getId()) {
		case R.id.btn_outofstock:
			initLayout();
			// Moving focus to the layout takes it off the description box, whose listener then
			// clears the typed text; mBackReason is assigned last so that no focus callback can
			// blank it afterwards.
			mEditTextLayout.requestFocus();
			mProblemDescription.setText("");
			mOutOfStock.setBackgroundResource(R.drawable.radiobutton_select);
			// Padding is set again after the background because changing the background can also
			// change the view's padding.
			mOutOfStock.setPadding(5, 5, 5, 5);
			mOutOfStock.setTextColor(Color.parseColor("#FF6B01"));
			mBackReason="商家缺货";
			break;
		case R.id.btn_expressreason:
			initLayout();
			mEditTextLayout.requestFocus();
			mProblemDescription.setText("");
			mExpressReason.setBackgroundResource(R.drawable.radiobutton_select);
			mExpressReason.setPadding(5, 5, 5, 5);
			mExpressReason.setTextColor(Color.parseColor("#FF6B01"));
			mBackReason="快递无法送达";
			break;
		case R.id.btn_errorsrepateorder:
			initLayout();
			mEditTextLayout.requestFocus();
			mProblemDescription.setText("");
			mErrorsRepateOrder
					.setBackgroundResource(R.drawable.radiobutton_select);
			mErrorsRepateOrder.setPadding(5, 5, 5, 5);
			mErrorsRepateOrder.setTextColor(Color.parseColor("#FF6B01"));
			mBackReason="错误或重复下单";
			break;
		case R.id.btn_longtimenotdeliver:
			initLayout();
			mEditTextLayout.requestFocus();
			mProblemDescription.setText("");
			mLongTimeNotDeliver
					.setBackgroundResource(R.drawable.radiobutton_select);
			mLongTimeNotDeliver.setPadding(5, 5, 5, 5);
			mLongTimeNotDeliver.setTextColor(Color.parseColor("#FF6B01"));
			mBackReason="较长时间未发货";
			break;
		case R.id.btn_goodspricereason:
			initLayout();
			mEditTextLayout.requestFocus();
			mProblemDescription.setText("");
			mGoodsPriceReason
					.setBackgroundResource(R.drawable.radiobutton_select);
			mGoodsPriceReason.setPadding(5, 5, 5, 5);
			mGoodsPriceReason.setTextColor(Color.parseColor("#FF6B01"));
			mBackReason="商品价格原因";
			break;
		case R.id.btn_changeoraddnewgoods:
			initLayout();
			mEditTextLayout.requestFocus();
			mProblemDescription.setText("");
			mChangeOrAddNewGoods
					.setBackgroundResource(R.drawable.radiobutton_select);
			mChangeOrAddNewGoods.setPadding(5, 5, 5, 5);
			mChangeOrAddNewGoods.setTextColor(Color.parseColor("#FF6B01"));
			mBackReason="更换或添加新商品";
			break;
		case R.id.btn:
			// Blocks submission only when both are empty; a preset alone, typed text alone, or
			// both are accepted.
			if(StringUtils.isEmpty(mBackReason)&&StringUtils.isEmpty(mProblemDescription.getText().toString())){
				Toast.makeText(ApplyRefundActivity.this, "请您选择退款原因或填写其他原因！", Toast.LENGTH_SHORT).show();
			}else{
				new ApplyRefundTask(ApplyRefundActivity.this).execute();
			}
			
			break;
		}
	}

	/**
	 * Returns every preset to the unselected drawable and grey text; callers then highlight at
	 * most one, which gives radio-group behaviour.
	 */
	final void initLayout() {
		mOutOfStock.setBackgroundResource(R.drawable.radiobutton_default);
		mOutOfStock.setTextColor(Color.parseColor("#8E8E8E"));
		mExpressReason.setBackgroundResource(R.drawable.radiobutton_default);
		mExpressReason.setTextColor(Color.parseColor("#8E8E8E"));
		mErrorsRepateOrder.setBackgroundResource(R.drawable.radiobutton_default);
		mErrorsRepateOrder.setTextColor(Color.parseColor("#8E8E8E"));
		mLongTimeNotDeliver
				.setBackgroundResource(R.drawable.radiobutton_default);
		mLongTimeNotDeliver.setTextColor(Color.parseColor("#8E8E8E"));
		mGoodsPriceReason.setBackgroundResource(R.drawable.radiobutton_default);
		mGoodsPriceReason.setTextColor(Color.parseColor("#8E8E8E"));
		mChangeOrAddNewGoods
				.setBackgroundResource(R.drawable.radiobutton_default);
		mChangeOrAddNewGoods.setTextColor(Color.parseColor("#8E8E8E"));
	}

	final void refund(){
		// With no preset chosen, the typed text becomes the reason. For example, no preset and
		// typed "broken" sends backReason="broken" and description="broken"; with a preset,
		// backReason is its label and description is the typed text, which the focus handling
		// leaves empty.
		if(StringUtils.isEmpty(mBackReason)){
			mBackReason=mProblemDescription.getText().toString();
		}
		WxshopApp mWxshopApp=(WxshopApp) getApplicationContext();
		HttpParameterMap parameterMap = new HttpParameterMap(this);
		parameterMap.put("token", mWxshopApp.getToken().getContent());
		parameterMap.put("orderCode", orderCode);
		parameterMap.put("applyId", mWxshopApp.loadUserInfo(getActivity()).getId());
		parameterMap.put("backReason", mBackReason);
		parameterMap.put("description", mProblemDescription.getText().toString());
		// applyType is always "1" from this screen.
		parameterMap.put("applyType", "1");
		// The final true and the callback are passed to HttpRequest unchanged; the reply is parsed
		// as ApplyRefundBean and handed to ApplyRefundCallback.
		HttpRequest httpRequest = new HttpRequest(mWxshopApp.getBaseUrl()+"/wxshop/backorder/money",parameterMap, true,
				new ApplyRefundCallback(this));
		HttpManager.getInstance(this).post(httpRequest,ApplyRefundBean.class);
	}
	
}
