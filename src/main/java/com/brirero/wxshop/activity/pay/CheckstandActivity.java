/*
 * Runs the checkout screen, which shows the amount due and the payment providers the pay server
 * currently offers. It reads the order data from the launching intent. On every resume it reloads
 * the provider list through PayWayTask and PayWayCallback, which call back into showPayWays.
 * Tapping a provider row disables that row and shows a loading dialog, then asks the system
 * endpoint whether orders are allowed. When the answer is "true", CouldPlaceOrderCallback starts
 * UnionPayTask or WeixinPayTask. The outcome comes back either through onActivityResult or as a
 * message to mHandler. Both routes map it to a result code for trunPayResult.
 */
package com.brirero.wxshop.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.shopcart.PayResultActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;
import com.brirero.wxshop.bean.paycenter.PayWayBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 收银台
 */
@ContentView(layoutId = R.layout.activity_pay_checkstand)
public class CheckstandActivity extends CommonTitleActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * Package-private because UnionPayTask and WeixinPayTask read it to fill the orderIds
	 * parameter.
	 */
	String orderId;

	/**
	 * Holds the label of the last tapped provider row, which is forwarded to PayResultActivity.
	 */
	private String payMethod;
	/**
	 * A null type selects the normal order result and "fee" selects the fee result; for any other
	 * value trunPayResult starts nothing.
	 */
	private String type;
	private String orderCode;
	private String name;
	private String phone;
	private String address;
	/**
	 * Stays 0 when the intent has no isActivation extra.
	 */
	private int isActivation;
	private String provider;

	private String needPayPrice;

	private final String mMode = "00";
	/**
	 * business, app and channel are package-private so the tasks can send them, URL-encoded, as
	 * request parameters.
	 */
	String business = "GOODS";
	String app = "PINZHI_WXSHOP";
	String channel = "APP";
	@ViewId(viewId = R.id.money_need_pay)
	private TextView mMoneyNeedPay;
	/**
	 * Package-private so UnionPayCallback can make the row clickable again.
	 */
	@ViewId(viewId = R.id.checkstand_union)
	RelativeLayout mUnionPay;
	@ViewId(viewId = R.id.checkstand_wechat)
	RelativeLayout mWeChatPay;
	private String productType;
	/**
	 * Set only when the intent carries a "bean" extra, so it may be null when the fee result is
	 * forwarded.
	 */
	private OrderAfterServiceBean bean;
	@ViewId(viewId = R.id.pay_way_1)
	private TextView mPayWay1;
	@ViewId(viewId = R.id.pay_way_2)
	private TextView mPayWay2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		// String extras are null when absent; a missing needPayPrice is shown as "¥null" by
		// initView.
		needPayPrice = intent.getStringExtra("needPayPrice");
		isActivation = intent.getIntExtra("isActivation", 0);
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		address = intent.getStringExtra("address");
		orderCode = intent.getStringExtra("orderCode");
		type = intent.getStringExtra("type");
		if (intent.hasExtra("bean"))
			bean = (OrderAfterServiceBean) getIntent().getSerializableExtra("bean");

		((WxshopApp) getActivity().getApplicationContext()).getHandlers().put(getClass().getSimpleName(), mHandler);

		initView();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false reports the message as unhandled; outcome messages are handled by
		// PayResultHandler instead.
		return false;
	}

	private void initView() {
		commonTitleBarInit("收银台");

		mUnionPay.setOnClickListener(this);
		mWeChatPay.setOnClickListener(this);

		// For example, needPayPrice "12.50" is shown as "¥12.50".
		mMoneyNeedPay.setText("¥" + needPayPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkstand_union:
			// Disabling the row stops a second tap from sending another check while the first is
			// pending.
			mUnionPay.setClickable(false);
			showLoadingDialog(getActivity());
			isCouldPlaceOrder(R.id.checkstand_union);
			payMethod = "银联";
			break;
		case R.id.checkstand_wechat:
			mWeChatPay.setClickable(false);
			showLoadingDialog(getActivity());
			isCouldPlaceOrder(R.id.checkstand_wechat);
			payMethod = "微信";
			break;
		default:
			break;
		}
	}

	/**
	 * URL-encodes the value as UTF-8 before storing it. For example, "a b" is stored as "a+b" and
	 * "PINZHI_WXSHOP" is stored unchanged. A null value makes URLEncoder throw
	 * NullPointerException.
	 */
	public void put(Map<String, String> map, String key, String value) {
		String encoded = null;
		try {
			encoded = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put(key, encoded);
	}

	/*
	 * 银联下单
	 */
	final void unionTnRequest() {
		WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
		// AsyncTask runs the token check and the request off the main thread.
		new UnionPayTask(this, app).execute();
	}

	/**
	 * 微信下单
	 */
	final void weixinPayRequest() {
		WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
		new WeixinPayTask(this, app).execute();
	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep a finished screen in memory.
	 */
	private Handler mHandler = new PayResultHandler(this);

	/**
	 * Maps outcome messages to result codes. A what of 0 means success, giving 2 for the fee flow
	 * and 1 otherwise; any other what means failure, giving 3 for the fee flow and 0 otherwise.
	 */
	static final class PayResultHandler extends Handler {
		private final WeakReference<CheckstandActivity> activityRef;

		PayResultHandler(CheckstandActivity ac) {
			activityRef = new WeakReference<CheckstandActivity>(ac);
		}

		@Override
		public final void handleMessage(Message msg) {
			CheckstandActivity activity = activityRef.get();
			// If the activity has already been collected, the message is dropped.
			if (activity != null) {
				switch (msg.what) {
				case 0:
					if ("fee".equals(activity.type)) {
						activity.trunPayResult(2, activity.type);
					} else {
						activity.trunPayResult(1, activity.type);
					}
					break;
				default:
					if ("fee".equals(activity.type)) {
						activity.trunPayResult(3, activity.type);
					} else {
						activity.trunPayResult(0, activity.type);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent forwards nothing. A non-null one must carry extras with a
		// pay_result string, otherwise this throws NullPointerException.
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		// The comparison ignores case, so "SUCCESS" also matches; values other than success, fail
		// and cancel start no result screen.
		if (str.equalsIgnoreCase("success")) {
			if ("fee".equals(type)) {
				trunPayResult(2, type);
			} else {
				trunPayResult(1, type);
			}
		} else if (str.equalsIgnoreCase("fail")) {
			if ("fee".equals(type)) {
				trunPayResult(3, type);
			} else {
				trunPayResult(0, type);
			}
		} else if (str.equalsIgnoreCase("cancel")) {
			// Cancel is treated the same as fail: code 3 for the fee flow and 0 otherwise.
			if ("fee".equals(type)) {
				trunPayResult(3, type);
			} else {
				trunPayResult(0, type);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the visible rows after returning from a payment app
		// or another screen.
		getPayWayRequest();
	}

	/**
	 * 获取支付方式
	 */
	private void getPayWayRequest() {
		showLoadingDialog(getActivity());
		WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
		new PayWayTask(this, app).execute();
	}

	/** 是否存在当前类型的支付方式 **/
	private boolean isExistPayWay(ArrayList<PayWayBean> payWayList, String provider) {
		// Linear scan that stops at the first entry whose provider equals the given one; entries
		// with a null provider never match.
		boolean flag = false;
		for (int i = 0; i < payWayList.size(); i++) {
			String temp = payWayList.get(i).getProvider();
			if (provider.equals(temp)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 显示支付方式
	 */
	final void showPayWays(ArrayList<PayWayBean> payWayList) {
		// For example, a list holding only "WEIXIN" hides the union row and shows the wechat row
		// with its label.
		if (isExistPayWay(payWayList, "UNION")) {
			mUnionPay.setVisibility(View.VISIBLE);
			mPayWay1.setText("银联支付");
		} else {
			mUnionPay.setVisibility(View.GONE);
		}

		if (isExistPayWay(payWayList, "WEIXIN")) {
			mWeChatPay.setVisibility(View.VISIBLE);
			mPayWay2.setText("微信支付");
		} else {
			mWeChatPay.setVisibility(View.GONE);
		}
	}

	/**
	 * The normal flow keeps this screen open beneath the result screen. The fee flow calls finish,
	 * so going back does not return to checkout.
	 */
	private void trunPayResult(int result, String type) {
		if (type == null) {
			Intent intent = new Intent(getActivity(), PayResultActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("address", address);
			intent.putExtra("phone", phone);
			intent.putExtra("payResult", result);
			intent.putExtra("isActivation", isActivation);
			intent.putExtra("orderCode", orderCode);
			intent.putExtra("payResult", result);
			intent.putExtra("payMethod", payMethod);
			startActivity(intent);
		} else if ("fee".equals(type)) {
			Intent intent = new Intent(getActivity(), PayResultActivity.class);
			intent.putExtra("fee", needPayPrice);
			// Records the moment the result is forwarded, to the minute, using the device locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
			intent.putExtra("date", sdf.format(new Date()));
			intent.putExtra("payMethod", payMethod);
			intent.putExtra("payResult", result);
			intent.putExtra("bean", bean);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * 判断是否可以下单
	 */
	private void isCouldPlaceOrder(int viewId) {

		// The check request sends only the parameters that HttpParameterMap builds from the
		// context.
		HttpParameterMap parameterMap = new HttpParameterMap(getActivity());

		WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
		// viewId travels with the callback so a "true" answer continues with the provider that was
		// tapped.
		HttpManager.getInstance(getActivity()).get(
				new HttpRequest(app.getBaseUrl() + "/wxshop/system?", parameterMap, true, new CouldPlaceOrderCallback(this,
						viewId)), CommonIsCouldPlaceOrderBean.class);
	}
}
