/*
 * Sets up the widgets of one order entry from an OrderBean. Each method tagged with @PullTrigger
 * names an order attribute (status, orderStatus, orderMtype or orderItems) and the values it
 * handles, and receives a map from widget keys to views. Handlers only touch a view whose key is
 * in the map, casting it to TextView or ImageView. Status handlers use four private helpers to
 * choose which of the cancel, pay or sign, and logistics views show and what status text appears.
 * The orderMtype handlers fill the price, pv and integral views from the same bean.
 */
package com.brirero.wxshop.activity.order.trigger;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderBeanItem;
import com.brirero.wxshop.trigger.BeanTriggerDispatcher;
import com.brirero.wxshop.trigger.PullTrigger;

import java.util.Map;

public class OrderBeanTrigger extends BeanTriggerDispatcher<OrderBean> {

	/**
	 * The bean passed to the dispatcher, kept here so every handler can read its id, status,
	 * types, prices and items.
	 */
	private OrderBean orderBean;

	public OrderBeanTrigger(OrderBean orderBean) {
		super(orderBean);
		this.orderBean = orderBean;
	}

	/**
	 * Unpaid order: the cancel view and the pay view, labelled 去支付, are shown and the logistics
	 * view is hidden. Other handlers relabel the payOrder view 签收, so its text is set here every
	 * time it is shown.
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "-2")
	public void statusMinusTwo(Map<String, Object> params) {
		// Appending an empty string turns the id into the log message, and each handler uses its
		// own name as the tag.
		Log.d("statusMinusTwo", orderBean.getId() + "");
		if (params.containsKey("cancleOrder")) {
			TextView textView = (TextView) params.get("cancleOrder");
			textView.setText("取消订单");
			textView.setVisibility(View.VISIBLE);
		}
		if (params.containsKey("payOrder")) {
			TextView textView = (TextView) params.get("payOrder");
			textView.setText("去支付");
			textView.setVisibility(View.VISIBLE);
		}
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText("未付款");
		}
		if (params.containsKey("logistics")) {
			TextView textView = (TextView) params.get("logistics");
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * This method is tagged on orderStatus, but the text it writes depends on getStatus(). It
	 * labels the status view only for the status strings 0, 010 and 020, otherwise leaving the
	 * text alone, and it hides the cancel, pay and logistics views in every case.
	 */
	@PullTrigger(attribute = "orderStatus", mode = "base", values = "0,010,020")
	private void noBtn(Map<String, Object> params) {
		if ("0".equals(orderBean.getStatus())) {
			if (params.containsKey("orderStatus")) {
				((TextView) params.get("orderStatus")).setText("待发货");
			}
		} else if ("010".equals(orderBean.getStatus())) {
			if (params.containsKey("orderStatus")) {
				((TextView) params.get("orderStatus")).setText("待发货,售后中");
			}
		} else if ("020".equals(orderBean.getStatus())) {
			if (params.containsKey("orderStatus")) {
				((TextView) params.get("orderStatus")).setText("待发货,已售后");
			}
		}
		if (params.containsKey("cancleOrder")) {
			((TextView) params.get("cancleOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("payOrder")) {
			((TextView) params.get("payOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("logistics")) {
			((TextView) params.get("logistics")).setVisibility(View.GONE);
		}
	}

	/**
	 * Cancelled order: all three action views are hidden and the status reads 已取消.
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "-1")
	public void statusMinusOne(Map<String, Object> params) {
		Log.d("statusMinusOne", orderBean.getId() + "");
		if (params.containsKey("cancleOrder")) {
			((TextView) params.get("cancleOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("payOrder")) {
			((TextView) params.get("payOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText("已取消");
		}
		if (params.containsKey("logistics")) {
			((TextView) params.get("logistics")).setVisibility(View.GONE);
		}

	}

	/**
	 * Awaiting shipment, with or without after-sales: statuses 0, 010 and 020 share nonBtn and
	 * differ only in the status text.
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "0")
	public void statusZero(Map<String, Object> params) {
		Log.d("statusZero", orderBean.getId() + "");
		nonBtn(params, "待发货");
	}

	@PullTrigger(attribute = "status", mode = "base", values = "010")
	public void statusZeroOneZero(Map<String, Object> params) {
		Log.d("statusZeroOneZero", orderBean.getId() + "");
		nonBtn(params, "待发货，售后中");
	}

	@PullTrigger(attribute = "status", mode = "base", values = "020")
	public void statusZeroTwoZero(Map<String, Object> params) {
		Log.d("statusZeroTwoZero", orderBean.getId() + "");
		nonBtn(params, "待发货，已售后");
	}

	/**
	 * Shipped statuses 1, 110 and 120 go through flowSignBtn, which turns the pay view into the 签收
	 * button and shows logistics.
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "1")
	public void statusOne(Map<String, Object> params) {
		Log.d("statusOne", orderBean.getId() + "");
		flowSignBtn(params, "已发货");
	}

	@PullTrigger(attribute = "status", mode = "base", values = "110")
	public void statusOneOneZero(Map<String, Object> params) {
		Log.d("statusOneOneZero", orderBean.getId() + "");
		flowSignBtn(params, "已发货,售后中");
	}

	@PullTrigger(attribute = "status", mode = "base", values = "120")
	public void statusOneTwoZero(Map<String, Object> params) {
		Log.d("statusOneTwoZero", orderBean.getId() + "");
		flowSignBtn(params, "已发货，已售后");
	}

	/**
	 * Signed statuses 2, 210 and 220 use flowBtn, leaving only the logistics view plus the status
	 * text.
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "2")
	public void statusTwo(Map<String, Object> params) {
		Log.d("statusTwo", orderBean.getId() + "");
		flowBtn(params, "已签收");
	}

	@PullTrigger(attribute = "status", mode = "base", values = "210")
	public void statusTwoOneZero(Map<String, Object> params) {
		Log.d("statusTwoOneZero", orderBean.getId() + "");
		flowBtn(params, "已签收,售后中");
	}

	@PullTrigger(attribute = "status", mode = "base", values = "220")
	public void statusTwoTwoZero(Map<String, Object> params) {
		Log.d("statusTwoTwoZero", orderBean.getId() + "");
		flowBtn(params, "已签收,已售后");
	}

	/**
	 * Completed (3) shows the same views as a signed order and differs only in the status text.
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "3")
	public void statusThree(Map<String, Object> params) {
		Log.d("statusThree", orderBean.getId() + "");
		flowBtn(params, "已完成");
	}

	/**
	 * Partly shipped: onlyLogistics does not write the status view, so each of these three
	 * handlers sets the status text before calling it.
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "0-1")
	public void statusDiffZeroOne(Map<String, Object> params) {
		Log.d("statusDiffZeroOne", orderBean.getId() + "");
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText("部分已发货");
		}
		onlyLogistics(params);
	}

	@PullTrigger(attribute = "status", mode = "base", values = "0-110")
	public void statusDiffZeroOneOneZero(Map<String, Object> params) {
		Log.d("statusDiffOneOneZero", orderBean.getId() + "");
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText("部分已发货，售后中");
		}
		onlyLogistics(params);
	}

	@PullTrigger(attribute = "status", mode = "base", values = "0-120")
	public void statusDiffZeroOneTwoZero(Map<String, Object> params) {
		Log.d("statusDiffOneTwoZero", orderBean.getId() + "");
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText("部分已发货，已售后");
		}
		onlyLogistics(params);
	}

	/**
	 * Order-type 0 pricing: every branch shows the need-pay price as ¥ followed by the value, and
	 * the branches differ only in the pv view. Order type 5 leaves the pv view untouched, identity
	 * 2 or 3 with a pv shows it, and every other case hides it.
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "0")
	public void orderMtypeZero(Map<String, Object> params) {
		Log.d("orderMtypeZero", orderBean.getId() + "");
		if ("5".equals(orderBean.getOrderType())) {
			if (params.containsKey("mTotalPrice")) {
				TextView mTotalPrice = (TextView) params.get("mTotalPrice");
				mTotalPrice.setText("¥" + orderBean.getNeedPayPrice());
				mTotalPrice.setVisibility(View.VISIBLE);
			} 
		}else if("2".equals(orderBean.getIdentity()) || "3".equals(orderBean.getIdentity())){
			// The empty-string comparison runs first and is null-safe. Together with the null
			// check, a pv that is null or empty falls to the else branch and hides the pv view.
			// Example: pv 12 shows pv值:¥12.
			if (!"".equals(orderBean.getOrderPv()) && orderBean.getOrderPv() != null) {
				if (params.containsKey("mTotalPrice")) {
					TextView mTotalPrice = (TextView) params.get("mTotalPrice");
					mTotalPrice.setText("¥" + orderBean.getNeedPayPrice());
					mTotalPrice.setVisibility(View.VISIBLE);
				}
				if (params.containsKey("mPvValue")) {
					TextView mPvValue = (TextView) params.get("mPvValue");
					mPvValue.setText("pv值:¥"+orderBean.getOrderPv());
					mPvValue.setVisibility(View.VISIBLE);
				}
			}else{
				if (params.containsKey("mTotalPrice")) {
					TextView mTotalPrice = (TextView) params.get("mTotalPrice");
					mTotalPrice.setText("¥" + orderBean.getNeedPayPrice());
					mTotalPrice.setVisibility(View.VISIBLE);
				}
				if (params.containsKey("mPvValue")) {
					TextView mPvValue = (TextView) params.get("mPvValue");
					mPvValue.setVisibility(View.GONE);
				}
			}
		}else {
			if (params.containsKey("mTotalPrice")) {
				TextView mTotalPrice = (TextView) params.get("mTotalPrice");
				mTotalPrice.setText("¥" + orderBean.getNeedPayPrice());
				mTotalPrice.setVisibility(View.VISIBLE);
			}
			if (params.containsKey("mPvValue")) {
				TextView mPvValue = (TextView) params.get("mPvValue");
				mPvValue.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Order-type 1: when all four price, pv and integral keys are present, the price and pv views
	 * are hidden first.
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "1")
	public void orderMtypeOne(Map<String, Object> params) {
		Log.d("orderMtypeOne", orderBean.getId() + "");
		if (params.containsKey("mOrderTotalIntegralIcon")
				&& params.containsKey("mOrderTotalIntegral") && params.containsKey("mTotalPrice") && params.containsKey("mPvValue") ) {
			((TextView) params.get("mTotalPrice")).setVisibility(View.GONE);
			((TextView) params.get("mPvValue")).setVisibility(View.GONE);
		}
		// Order type 6 shows the price, overriding that hiding. Any other type shows the integral
		// icon and the need-pay integral and leaves the price view as it was, which is hidden if
		// the first block ran.
		if ("6".equals(orderBean.getOrderType())) {

			if (params.containsKey("mTotalPrice")) {
				TextView mTotalPrice = (TextView) params.get("mTotalPrice");

				mTotalPrice.setText("¥" + orderBean.getNeedPayPrice());
				mTotalPrice.setVisibility(View.VISIBLE);
			}

		} else {
			if (params.containsKey("mOrderTotalIntegralIcon")
					&& params.containsKey("mOrderTotalIntegral")
					&& params.containsKey("mTotalPrice") ) {
				ImageView mOrderTotalIntegralIcon = (ImageView) params
						.get("mOrderTotalIntegralIcon");
				mOrderTotalIntegralIcon.setVisibility(View.VISIBLE);
				TextView mOrderTotalIntegral = (TextView) params
						.get("mOrderTotalIntegral");
				mOrderTotalIntegral.setVisibility(View.VISIBLE);
				mOrderTotalIntegral.setText(orderBean.getNeedPayIntegral());

			}
		}

	}

	/**
	 * Order-type 2 mixes cash and integral. Type 6 shows the price alone. Otherwise, when the
	 * icon, integral and price keys are all present, the price gets a trailing + with the integral
	 * beside it: price 20 gives ¥20+ followed by the integral view. The pv view is not touched.
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "2")
	public void orderMtypeTwo(Map<String, Object> params) {
		Log.d("orderMtypeTwo", orderBean.getId() + "");
		if ("6".equals(orderBean.getOrderType())) {
			if (params.containsKey("mTotalPrice")) {
				TextView mTotalPrice = (TextView) params.get("mTotalPrice");
				mTotalPrice.setText("¥" + orderBean.getNeedPayPrice());
				mTotalPrice.setVisibility(View.VISIBLE);
			}

		} else {
			if (params.containsKey("mOrderTotalIntegralIcon")
					&& params.containsKey("mOrderTotalIntegral")
					&& params.containsKey("mTotalPrice")) {
				ImageView mOrderTotalIntegralIcon = (ImageView) params
						.get("mOrderTotalIntegralIcon");
				mOrderTotalIntegralIcon.setVisibility(View.VISIBLE);
				TextView mOrderTotalIntegral = (TextView) params
						.get("mOrderTotalIntegral");
				TextView mTotalPrice = (TextView) params.get("mTotalPrice");
				mTotalPrice.setText("¥" + orderBean.getNeedPayPrice() + "+");
				mOrderTotalIntegral.setText(orderBean.getNeedPayIntegral());
				mOrderTotalIntegral.setVisibility(View.VISIBLE);
				mTotalPrice.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Order types 3 and 4 show only the need-pay price, and the pv and integral views are left as
	 * they are.
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "3,4")
	public void orderMtypeThreeFour(Map<String, Object> params) {
		if (params.containsKey("mTotalPrice")) {
			TextView mTotalPrice = (TextView) params.get("mTotalPrice");
			mTotalPrice.setText("¥" + orderBean.getNeedPayPrice());
			mTotalPrice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the order as shipped with after-sales pending, with the 签收 button shown and logistics
	 * hidden, when at least one item's amount exceeds its back number. Example: items with amount
	 * 2 and back number 2, and amount 1 and back number 0, set judge through the second item.
	 */
	@PullTrigger(attribute = "orderItems", mode = "collection")
	public void orderItemsJudge(Map<String, Object> params) {
		boolean judge = false;
		// The loop does not stop at the first match, and it reads getOrderItems() again for each
		// cast; a null list would throw here.
		for (int i = 0; i < orderBean.getOrderItems().size(); i++) {
			if (((OrderBeanItem) orderBean.getOrderItems().get(i)).getAmount() > ((OrderBeanItem) orderBean
					.getOrderItems().get(i)).getBackNum()) {
				judge = true;
			}
		}
		// With no items, or with every back number at least its amount, judge stays false and no
		// view changes.
		if (judge) {
			if (params.containsKey("cancleOrder")) {
				((TextView) params.get("cancleOrder")).setVisibility(View.GONE);
			}
			if (params.containsKey("payOrder")) {
				TextView textView = (TextView) params.get("payOrder");
				textView.setText("签收");
				textView.setVisibility(View.VISIBLE);
			}
			if (params.containsKey("orderStatus")) {
				((TextView) params.get("orderStatus")).setText("已发货,售后中");
			}
			if (params.containsKey("logistics")) {
				TextView textView = (TextView) params.get("logistics");
				textView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 隐藏所有按钮并显示状态文字
	 * 
	 * @param params
	 * @param tip
	 *            显示的tip
	 */
	private void nonBtn(Map<String, Object> params, String tip) {
		// Hides cancel, pay and logistics, so only the status view receives text.
		if (params.containsKey("cancleOrder")) {
			((TextView) params.get("cancleOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("payOrder")) {
			((TextView) params.get("payOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText(tip);
		}
		if (params.containsKey("logistics")) {
			((TextView) params.get("logistics")).setVisibility(View.GONE);
		}
	}

	/**
	 * 显示签收和物流按钮
	 * 
	 * @param params
	 * @param tip
	 */
	private void flowSignBtn(Map<String, Object> params, String tip) {
		// Cancel is hidden and the pay view is reused as the sign button by setting its text to
		// 签收, so it no longer reads 去支付.
		if (params.containsKey("cancleOrder")) {
			((TextView) params.get("cancleOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("payOrder")) {
			TextView textView = (TextView) params.get("payOrder");
			textView.setText("签收");
			textView.setVisibility(View.VISIBLE);
		}
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText(tip);
		}
		if (params.containsKey("logistics")) {
			TextView textView = (TextView) params.get("logistics");
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 只有物流按钮
	 * 
	 * @param params
	 */
	private void onlyLogistics(Map<String, Object> params) {
		// Hides cancel and pay and shows logistics without touching the status view, so callers
		// set that text themselves.
		if (params.containsKey("cancleOrder")) {
			((TextView) params.get("cancleOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("payOrder")) {
			((TextView) params.get("payOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("logistics")) {
			((TextView) params.get("logistics")).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 只显示物流按钮并显示状态文字
	 * 
	 * @param params
	 * @param tip
	 */
	private void flowBtn(Map<String, Object> params, String tip) {
		// Same visibility as onlyLogistics, plus the status text.
		if (params.containsKey("cancleOrder")) {
			((TextView) params.get("cancleOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("payOrder")) {
			((TextView) params.get("payOrder")).setVisibility(View.GONE);
		}
		if (params.containsKey("orderStatus")) {
			((TextView) params.get("orderStatus")).setText(tip);
		}
		if (params.containsKey("logistics")) {
			((TextView) params.get("logistics")).setVisibility(View.VISIBLE);
		}
	}
}
