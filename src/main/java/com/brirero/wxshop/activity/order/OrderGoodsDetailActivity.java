/*
 * Displays one order and drives its after-sale actions. Each onResume shows a loading dialog and
 * starts OrderGoodsDetailTask. Once orderDetailResponseBean is set, initData fills the header,
 * consignee block and one inflated row per order item. It hands a map of widgets to an
 * OrderDetailBeanTrigger, which decides button labels and price visibility. The shared onClick
 * picks an action from the order's status strings together with the button's current label, so the
 * text the trigger sets is part of every decision. Most actions open a CommonDialog whose
 * listeners live in this package; package-private methods such as cancleOrderRequest and
 * processReturnGoods are reachable from them.
 */
package com.brirero.wxshop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.afterservice.ApplyBarterSelectProductActivity;
import com.brirero.wxshop.activity.afterservice.ApplyReturnSalesSelectProductActivity;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.order.trigger.OrderDetailBeanTrigger;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderBeanItem;
import com.brirero.wxshop.bean.order.OrderDetailBean;
import com.brirero.wxshop.bean.order.OrderDetailResponseBean;
import com.brirero.wxshop.bean.order.SignForBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.order_goods_detail_activity)
public class OrderGoodsDetailActivity extends CommonTitleActivity implements
		OnClickListener {

	@ViewId(viewId = R.id.mOrderState)
	private TextView mOrderState;
	@ViewId(viewId = R.id.mBottomLayout)
	private LinearLayout mBottomLayout;
	@ViewId(viewId = R.id.mOrderNo)
	private TextView mOrderNo;
	@ViewId(viewId = R.id.mOrderTime)
	private TextView mOrderTime;
	@ViewId(viewId = R.id.mOrderIntegralIcon)
	private ImageView mOrderIntegralIcon;
	@ViewId(viewId = R.id.mOrderIntegral)
	private TextView mOrderIntegral;
	@ViewId(viewId = R.id.mOrderPrice)
	private TextView mOrderPrice;
	@ViewId(viewId = R.id.mPvValue)
	private TextView mPvValue;
	@ViewId(viewId = R.id.mPvText)
	private TextView mPvText;
	@ViewId(viewId = R.id.mShopNoText)
	private TextView mShopNoText;
	@ViewId(viewId = R.id.mShopNo)
	private TextView mShopNo;
	@ViewId(viewId = R.id.mOrderConsigneeName)
	private TextView mOrderConsigneeName;
	@ViewId(viewId = R.id.mOrderConsigneePhone)
	private TextView mOrderConsigneePhone;
	@ViewId(viewId = R.id.mOrderConsigneeAddress)
	private TextView mOrderConsigneeAddress;
	@ViewId(viewId = R.id.mLayoutCell)
	private LinearLayout mLayoutCell;
	@ViewId(viewId = R.id.mScroollView)
	private ScrollView mScroollView;

	/**
	 * Taken from the "orderId" intent extra and null if that extra is absent; cancleOrderRequest
	 * puts it into the cancel URL path.
	 */
	String orderId;
	@ViewId(viewId = R.id.mFlowLayout)
	private LinearLayout mFlowLayout;
	@ViewId(viewId = R.id.mOperateLayout)
	private LinearLayout mOperateLayout;
	@ViewId(viewId = R.id.mCancle)
	private TextView mCancle;
	@ViewId(viewId = R.id.mFlow)
	private TextView mFlow;
	@ViewId(viewId = R.id.mOperate)
	TextView mOperate;
	@ViewId(viewId = R.id.mCancleLayout)
	private LinearLayout mCancleLayout;

	/**
	 * Set outside this class. initData and onClick both call getResult() on it, so it must be
	 * non-null before either runs.
	 */
	OrderDetailResponseBean orderDetailResponseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();
		initView();
		// onResume runs after onCreate, so orderId is already read when the first detail task
		// starts.
		orderId = getIntent().getStringExtra("orderId");

	}

	private void initView() {
		commonTitleBarInit("订单详情");
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloading on every resume means the order state is fetched again after returning from
		// the checkout, barter or return screens.
		getOrderDetailRequest();

	}

	private void getOrderDetailRequest() {

		// Dismissing this dialog is not done here.
		showLoadingDialog(getActivity());
		new OrderGoodsDetailTask(this).execute();

	}

	// 获取数据成功后给界面赋值
	final void initData() {
		// Visibility is reset before the trigger runs: operate, cancel and flow rows are hidden
		// and the bottom bar is shown. Any row the trigger leaves alone stays hidden on reload.
		mScroollView.setVisibility(View.VISIBLE);
		final OrderDetailBean result = orderDetailResponseBean.getResult();

		mBottomLayout.setVisibility(View.VISIBLE);
		mOperateLayout.setVisibility(View.GONE);
		mCancleLayout.setVisibility(View.GONE);
		mFlowLayout.setVisibility(View.GONE);
		mFlow.setOnClickListener(this);
		mCancle.setOnClickListener(this);
		mOperate.setOnClickListener(this);

		// 自动触发器
		OrderDetailBeanTrigger orderBeanTrigger = new OrderDetailBeanTrigger(
				result);
		// 绑定控件根据值判断动作
		Map<String, Object> calcMap = new HashMap<String, Object>();
		// Each key matches its field name exactly; mFlowLayout and the consignee views are not put
		// in the map.
		calcMap.put("mOrderState", mOrderState);
		calcMap.put("mOperate", mOperate);
		calcMap.put("mCancle", mCancle);
		calcMap.put("mOperateLayout", mOperateLayout);
		calcMap.put("mCancleLayout", mCancleLayout);
		calcMap.put("mBottomLayout", mBottomLayout);
		calcMap.put("mOrderPrice", mOrderPrice);
		calcMap.put("mOrderIntegralIcon", mOrderIntegralIcon);
		calcMap.put("mOrderIntegral", mOrderIntegral);
		calcMap.put("mPvValue", mPvValue);
		calcMap.put("mPvText", mPvText);
		calcMap.put("mShopNoText", mShopNoText);
		calcMap.put("mShopNo", mShopNo);
		orderBeanTrigger.pullAttributeTrigger("status", calcMap);

		mOrderNo.setText(result.getOrderCode());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// createTime must be a numeric string of epoch milliseconds, since Long.valueOf throws
		// otherwise. The date is formatted in the device's default time zone.
		Date curDate = new Date(Long.valueOf(result.getCreateTime()));
		String str = formatter.format(curDate);
		mOrderTime.setText("" + str);
		
		
		mOrderIntegralIcon.setVisibility(View.GONE);
		mOrderIntegral.setVisibility(View.GONE);
		
		// 订单类型判断
		orderBeanTrigger.pullAttributeTrigger("orderMtype", calcMap);

		mOrderConsigneeName.setText("收货人：" + result.getShippingPerson());
		mOrderConsigneePhone.setText("联系方式：" + result.getShippingMobile());
		// Same province-city-country, newline, street shape that onClick passes to checkout as
		// "address".
		mOrderConsigneeAddress.setText("地址：" + result.getShippingProvince()
				+ "-" + result.getShippingCity() + "-"
				+ result.getShippingCountry() + "\n"
				+ result.getShippingAddress());
		// Rows are rebuilt from scratch on each load, so repeated resumes do not stack duplicate
		// item rows.
		mLayoutCell.removeAllViews();

		for (int i = 0; i < result.getOrderItems().size(); i++) {
			final OrderBeanItem item = result.getOrderItems().get(i);
			View v = View.inflate(getActivity(),
					R.layout.order_detail_cell, null);
			ImageView mImage = (ImageView) v.findViewById(R.id.mImage);
			TextView mName = (TextView) v.findViewById(R.id.mName);
			TextView mPrice = (TextView) v.findViewById(R.id.mPrice);
			TextView mCount = (TextView) v.findViewById(R.id.mCount);

			TextView mIntegral = (TextView) v.findViewById(R.id.mIntegral);
			TextView mCellOrderState = (TextView) v.findViewById(R.id.mCellOrderState);
			View bottomLineView = v.findViewById(R.id.bottomlineView);

			ImageLoader.loadDirect(getActivity(), item.getListImage(), mImage);
			
			// Price and integral start hidden, and the branches below show them. Price above 0
			// with integral above 0 shows both. Price above 0 alone shows the price. Price 0 with
			// integral above 0 shows only the integral. Example: unitPrice "0" and goodsIntegral
			// "200" shows only "200".
			mPrice.setVisibility(View.GONE);
			mIntegral.setVisibility(View.GONE);

			// "0-1" and "1-0" show the shipped label. "0-0" shows pending when sendNum is 0,
			// otherwise a partial count, e.g. sendNum 2 gives "已发货2件". Any other value hides the
			// label.
			if ("0-1".equals(item.getSendStatus())) {
				mCellOrderState.setText("已发货");
			} else if ("0-0".equals(item.getSendStatus())) {
				if (item.getSendNum() == 0) {
					mCellOrderState.setText("待发货");
				} else {
					mCellOrderState.setText("已发货" + item.getSendNum() + "件");
				}
			} else if ("1-0".equals(item.getSendStatus())) {
				mCellOrderState.setText("已发货");
			} else {
				mCellOrderState.setVisibility(View.GONE);
			}
			if (Double.valueOf(item.getUnitPrice()) > 0) {
				if ((item.getGoodsIntegral() != null)
						&& (Double.valueOf(item.getGoodsIntegral()) > 0)) {
					mIntegral.setVisibility(View.VISIBLE);
					mPrice.setVisibility(View.VISIBLE);
					mIntegral.setText(item.getGoodsIntegral());
					mPrice.setText("¥" + item.getUnitPrice());
				} else {
					mPrice.setVisibility(View.VISIBLE);
					mPrice.setText("¥" + item.getUnitPrice());
				}
			} else if ((item.getGoodsIntegral() != null)
					&& (Double.valueOf(item.getGoodsIntegral()) > 0)) {

				mIntegral.setVisibility(View.VISIBLE);
				mIntegral.setText(item.getGoodsIntegral());
			} else {
				if (Double.valueOf(item.getUnitPrice()) > 0) {

					mPrice.setVisibility(View.VISIBLE);
					mPrice.setText("¥" + item.getUnitPrice());

				}
			}

			mCount.setText("X" + item.getAmount());
			mName.setText(item.getTitle());
			// For any orderType but "6", a tap opens the goods detail page. A non-empty
			// "userIdentity" preference is appended as "&identity=…", so pUrl must already carry a
			// query string.
			mImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!"6".equals(result.getOrderType())) {
						String identity = PreferenceManager
								.getDefaultSharedPreferences(
										getApplicationContext()).getString(
										"userIdentity", "");
						String url = item.getpUrl();
						if (!StringUtils.isEmpty(identity)) {
							url = url + "&identity=" + identity;
						}
						Intent intent = new Intent(getActivity(),GoodsdetailActivity.class);
						intent.putExtra("goodsDetailUrl", url);
						startActivity(intent);
					}

				}
			});
			// Every row but the last gets a separator; with 3 items, rows 0 and 1 show it.
			if (i < result.getOrderItems().size() - 1) {
				bottomLineView.setVisibility(View.VISIBLE);
			} else {
				bottomLineView.setVisibility(View.GONE);
			}
			mLayoutCell.addView(v);
		}

	}

	@Override
	public void onClick(View viewBean) {
		// The result is read again at click time, so a reload between taps is picked up.
		OrderDetailBean result = orderDetailResponseBean.getResult();
		Intent intent = new Intent();
		switch (viewBean.getId()) {
		case R.id.mCancle:

			// Four meanings, chosen in order. Status "1" or "0-1" with label 退货 triggers the
			// validity check with type "0". The 110/120 group goes straight to processReturnGoods.
			// "2", "210", "220" and "3" go to barter. Anything else cancels. Both return paths
			// require a non-empty identity.
			if (("1".equals(result.getStatus()) || "0-1".equals(result
					.getStatus()))
					&& (mCancle.getText().toString().equals("退货"))) {
				// 退货
				if (!StringUtils.isEmpty(result.getIdentity())) {
					isBarlayMember("0");
				}
			} else if (("110".equals(result.getStatus())
					|| "120".equals(result.getStatus())
					|| "0-110".equals(result.getStatus()) || ("0-120"
						.equals(result.getStatus()) && mCancle.getText()
						.toString().equals("退货")))) {
				// 退货
				if (!StringUtils.isEmpty(result.getIdentity())) {
					processReturnGoods(orderDetailResponseBean.getResult());
				}
			} else if (("2".equals(result.getStatus()) || "210".equals(result
					.getStatus())
					|| "220".equals(result.getStatus()) || "3"
						.equals(result.getStatus()))) {
				// If any item already has a back or change count above 0, a warning dialog is
				// shown instead of opening barter selection.
				int flag = 0;
				for (int i = 0; i < result.getOrderItems().size(); i++) {
					if ((result.getOrderItems().get(i).getBackNum() > 0)
							|| (result.getOrderItems().get(i).getChangeNum() > 0)) {
						flag = 1;
					}
				}
				if (flag == 1) {
					showChangeDialog();

				} else {
					// 换货
					Intent intent1 = new Intent(this,
							ApplyBarterSelectProductActivity.class);
					OrderBean orderBean = new OrderBean();
					orderBean.setOrderItems(result.getOrderItems());
					orderBean.setOrderCode(result.getOrderCode());
					// The id string is parsed with Integer.valueOf, which throws if it is not
					// numeric.
					orderBean.setId(Integer.valueOf(result.getId()));
					// isPoint is true only for orderMtype "1".
					if ("1".equals(result.getOrderMtype())) {
						intent1.putExtra("isPoint", true);
					} else {
						intent1.putExtra("isPoint", false);
					}

					intent1.putExtra("orderBean", orderBean);
					startActivity(intent1);
				}
			} else {
				// 取消订单
				showCancleDialog();

			}
			break;

		case R.id.mFlow:
			// 查看物流

			intent.putExtra("flowUrl", result.getDeliveryUrl());
			// Opens the order's deliveryUrl in FlowWebViewActivity.
			intent.setClass(getActivity(), FlowWebViewActivity.class);
			startActivity(intent);
			break;

		case R.id.mOperate:
			// These are separate ifs, not else-ifs, but each one needs a different button label
			// (退款, 退货, 去支付, 签收, 换货), so at most one action runs per click. Refund runs the
			// validity check with type "1"; return with type "0".
			if (("1".equals(result.getPayStatus()))
					&& ("0".equals(result.getOrderStatus()))
					&& ("退款".equals(mOperate.getText().toString()))) {
				// 退款
				if (!StringUtils.isEmpty(result.getIdentity())) {
					isBarlayMember("1");
				}
			}
			if (("1".equals(result.getPayStatus()))
					&& ("2".equals(result.getOrderStatus()))
					&& ("退货".equals(mOperate.getText().toString()))) {
				// 退货
				if (!StringUtils.isEmpty(result.getIdentity())) {
					isBarlayMember("0");
				}
			}

			if (("0".equals(result.getPayStatus()))
					&& (!"-1".equals(result.getOrderStatus()))
					&& ("去支付".equals(mOperate.getText().toString()))) {
				// 去支付
				intent.putExtra("orderId", result.getOrderCode());
				intent.putExtra("needPayPrice", result.getNeedPayPrice());
				intent.putExtra("name", result.getShippingPerson());
				intent.putExtra("phone", result.getShippingMobile());
				intent.putExtra("address", result.getShippingProvince() + "-"
						+ result.getShippingCity() + "-"
						+ result.getShippingCountry() + "\n"
						+ result.getShippingAddress());
				intent.putExtra("orderCode", result.getOrderCode());
				intent.setClass(getActivity(), CheckstandActivity.class);
				startActivity(intent);

			} else if (("1".equals(result.getOrderStatus()))
					&& ("签收".equals(mOperate.getText().toString()))) {
				// 签收
				showSignForDialog();

			}

			// Same barter flow as the mCancle path, entered from payStatus "1", "110" or "120".
			if ((("1".equals(result.getPayStatus()))
					|| ("110".equals(result.getPayStatus()))
					|| "120".equals(result.getPayStatus()))
					&& ("换货".equals(mOperate.getText().toString()))) {
				// 换货
				int k = 0;
				for (int i = 0; i < result.getOrderItems().size(); i++) {
					if ((result.getOrderItems().get(i).getBackNum() > 0)
							|| (result.getOrderItems().get(i).getChangeNum() > 0)) {
						k = 1;
					}
				}
				if (k == 1) {
					showChangeDialog();

				} else {
					Intent intent1 = new Intent(this,
							ApplyBarterSelectProductActivity.class);
					OrderBean orderBean = new OrderBean();
					orderBean.setOrderItems(result.getOrderItems());
					orderBean.setOrderCode(result.getOrderCode());
					orderBean.setId(Integer.valueOf(result.getId()));
					if ("1".equals(result.getOrderMtype())) {
						intent1.putExtra("isPoint", true);
					} else {
						intent1.putExtra("isPoint", false);
					}

					intent1.putExtra("orderBean", orderBean);
					startActivity(intent1);
				}

			}

			break;

		default:
			break;
		}
	}

	final void cancleOrderRequest() {

		WxshopApp wxshopApp = ((WxshopApp) getApplicationContext());
		HttpParameterMap paramMap = new HttpParameterMap(this);
		// getToken() must be non-null here; its content is sent as the "token" parameter.
		paramMap.put("token", wxshopApp.getToken().getContent());
		// The URL ends in "?" so the HTTP layer can append parameters to it.
		String httpUrl = wxshopApp.getBaseUrl() + "/wxshop/order/cancel/" + orderId + "?";
		HttpRequest request = new HttpRequest(
				httpUrl, paramMap, true,
				new SignForCancelCallback(this));
		// The response is parsed as SignForBean and handed to SignForCancelCallback.
		HttpManager.getInstance(this).post(request,
				SignForBean.class);

	}

	final void signForOrderRequest() {
		// mOperate is disabled before the sign-for task starts, so a second tap cannot submit
		// again while it runs; it is not re-enabled here.
		mOperate.setClickable(false);
		showLoadingDialog(getActivity());
		new SignForTask(this).execute();

	}

	private void showSignForDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage("温馨提示：为保障您的权益，请您与快递人员当面查验货品，确认无误再签收");
		builder.setPositiveButton("确定",
				new SignForConfirmListener(this));
		builder.setNegativeButton("取消", new DismissListener());
		builder.setCancelable(false);
		// Each dialog is shown only when isValidContext(getActivity()) returns true.
		if (isValidContext(getActivity())) {
			builder.create().show();
		}
	}

	private void showCancleDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage("确认取消订单？");
		builder.setPositiveButton("确定",
				new CancelOrderListener(this));
		builder.setNegativeButton("取消", new CancelDialogListener());
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}
	}

	private void showChangeDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		// The message and button labels carry inline markup for CommonDialog to render.
		builder.setMessage(
				"<b style=\"color:#017EFE \"><big>温馨提示</big>\n</b><br><br>"
						+ "订单中已有商品申请售后,换货将不可选择该商品。");
		builder.setPositiveButton(
				"<font color='#017EFE'>取消申请</font>",
				new CancelApplyListener());
		builder.setNegativeButton(
				"<font color='#FF6C00'>申请换货</font>",
				new OrderBarterClickListener(this));
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}
	}

	private void showBackDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(
				"<b style=\"color:#017EFE \"><big>温馨提示</big>\n</b><br><br>"
						+ "订单中已有商品申请售后,退货将不可选择该商品。");
		builder.setPositiveButton(
				"<font color='#017EFE'>取消申请</font>",
				new OrderDetailDismissListener());
		builder.setNegativeButton(
				"<font color='#FF6C00'>申请退货</font>",
				new OrderReturnSalesClickListener(this));
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}
	}

	/**
	 * Acts only when critical is "2" or "3"; an empty value or any other value changes nothing.
	 * For mCancle it hides the cancel row. For mOperate it hides the operate row, and it also
	 * hides the whole bottom bar when the label is 退款.
	 */
	private void barleyHideRefunds(TextView view, String critical) {

		if (!StringUtils.isEmpty(critical)
				&& ("2".equals(critical) || "3".equals(critical))) {

			if (view.getId() == R.id.mCancle) {
				mCancleLayout.setVisibility(View.GONE);

			} else if (view.getId() == R.id.mOperate) {
				if (!StringUtils.isEmpty(view.getText().toString())) {
					if ("退款".equals(view.getText().toString())) {
						mBottomLayout.setVisibility(View.GONE);

					}
				}

				mOperateLayout.setVisibility(View.GONE);

			}

		}

	}

	/**
	 * onClick passes type "0" for a return and "1" for a refund; the loading dialog is shown
	 * before ValidateBackApplyTask starts.
	 */
	private void isBarlayMember(String type) {
		showLoadingDialog(getActivity());
		barlayCanService(type);

	}

	private void barlayCanService(String type) {
		new ValidateBackApplyTask(this, type).execute();

	}

	/**
	 * Uses the same check for any item with a back or change count above 0 as the barter path.
	 * Unlike that path, it sets no id on the OrderBean.
	 */
	final void processReturnGoods(OrderDetailBean result) {
		int flag = 0;
		for (int i = 0; i < result.getOrderItems().size(); i++) {
			if ((result.getOrderItems().get(i).getBackNum() > 0)
					|| (result.getOrderItems().get(i).getChangeNum() > 0)) {
				flag = 1;
			}
		}
		if (flag == 1) {
			showBackDialog();
		} else {

			Intent intent1 = new Intent(this,
					ApplyReturnSalesSelectProductActivity.class);
			OrderBean orderBean = new OrderBean();
			orderBean.setOrderItems(result.getOrderItems());
			orderBean.setOrderCode(result.getOrderCode());
			if ("1".equals(result.getOrderMtype())) {
				intent1.putExtra("isPoint", true);
			} else {
				intent1.putExtra("isPoint", false);
			}
			intent1.putExtra("orderBean", orderBean);
			startActivity(intent1);

		}

	}

	/**
	 * Non-cancelable prompt; its 退货 button goes to ReturnReasonClickListener.
	 */
	final void showBarlayAfterservice(String message) {

		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("退货", new ReturnReasonClickListener(this));
		builder.setNegativeButton("取消", new MySalesDismissListener());
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}

	}

	/**
	 * The only dialog here that can be cancelled with back. Its positive button leads to partial
	 * return and its negative button to whole-order return.
	 */
	final void showWheatmealAfterservice(String message) {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("部分退货",
				new ReturnSalesProductClickListener(this));
		builder.setNegativeButton("整单退货",
				new ReturnReasonPromptClickListener(this));
		builder.setCancelable(true);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}

	}

	/**
	 * Generic message dialog whose two buttons use separate dismiss listeners.
	 */
	final void CommonTip(String message) {

		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new GoodsDetailDismissListener());
		builder.setNegativeButton("取消", new GenericDismissListener());
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}

	}

}
