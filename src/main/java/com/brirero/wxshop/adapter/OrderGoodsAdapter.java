/*
 * Binds each OrderBean to one row of an order list and wires that row's buttons. getView inflates
 * the row layout only when no recycled view is passed in, and caches its child views in a
 * ViewHolder kept as the view's tag. It then sets the status text and button visibility from
 * getStatus, the price or integral display from getOrderMtype, thumbnails from the item count, and
 * an optional pv line. The click listeners start other activities or open confirmation dialogs.
 * sendSignForRequest and cancleOrder show a loading dialog through the hosting OrderActivity
 * before starting a background task that holds this adapter.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.afterservice.ApplyRefundActivity;
import com.brirero.wxshop.activity.afterservice.ApplyReturnSalesSelectProductActivity;
import com.brirero.wxshop.activity.order.FlowWebViewActivity;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.fragment.GoodsFragment;

import java.util.List;

import org.springframework.util.StringUtils;

/**
 * 订单列表的适配器
 */
@Deprecated
public class OrderGoodsAdapter extends BaseLibAdapter<OrderBean> {

	/**
	 * Set only by the three-argument constructor; it stays null when the two-argument constructor
	 * is used.
	 */
	GoodsFragment goodsFragment;

	/**
	 * For hosts without a fragment; the base adapter keeps the context and list.
	 */
	public OrderGoodsAdapter(Activity context, List<OrderBean> datas) {
		super(context, datas);
	}

	public OrderGoodsAdapter(Activity context, List<OrderBean> datas, GoodsFragment goodsFragment) {
		super(context, datas);
		this.goodsFragment = goodsFragment;
	}

	/**
	 * Every view set here is assigned on each call, except where a branch is skipped. That matters
	 * because a recycled convertView still shows the previous order's texts, visibility and
	 * images.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and looks up each child once. Later rows reuse the holder
		// stored with setTag, so findViewById is not repeated while scrolling.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_item_list_goods, parent, false);
			holder.goodsImage1 = (ImageView) convertView
					.findViewById(R.id.img1);
			holder.goodsImage2 = (ImageView) convertView
					.findViewById(R.id.img2);
			holder.goodsImage3 = (ImageView) convertView
					.findViewById(R.id.img3);
			holder.goodsImage4 = (ImageView) convertView
					.findViewById(R.id.img4);
			holder.orderCodeText = (TextView) convertView
					.findViewById(R.id.order_code);
			holder.totalCountText = (TextView) convertView
					.findViewById(R.id.total_count);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.deliveryButton = (TextView) convertView
					.findViewById(R.id.delivery_button);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.price_text);
			holder.primaryButton = (TextView) convertView
					.findViewById(R.id.primary_button);
			holder.secondaryButton = (TextView) convertView
					.findViewById(R.id.secondary_button);
			holder.integralIcon = (ImageView) convertView
					.findViewById(R.id.iv_integral);
			holder.integralText = (TextView) convertView
					.findViewById(R.id.tv_integral);
			convertView.findViewById(R.id.order_item_type_img);
			holder.pvText = (TextView) convertView
					.findViewById(R.id.pv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// items is the base adapter's list. final lets the anonymous listeners below capture the
		// order bound at this position.
		final OrderBean bean = items.get(position);
		// 订单号
		holder.orderCodeText.setText("订单号:" + bean.getOrderCode());
		// 总件数
		int amount = 0;
		// Sums the quantity of every line item, e.g. amounts 2 and 3 give "共 5 件". An empty list
		// gives 0, and a null list throws NullPointerException.
		for (int i = 0; i < bean.getOrderItems().size(); i++) {
			amount = amount + bean.getOrderItems().get(i).getAmount();
		}
		holder.totalCountText.setText("共 " + amount + " 件");
		// "status":-2:未付款,-1:已取消 0未发货,1:已发货,2:已签收 3:已完成,

		if ("-2".equals(bean.getStatus())) {
			// Statuses are compared constant-first, so a null status matches no branch. A status
			// that matches none leaves the text and buttons as the recycled view last had them.
			// Unpaid (-2) is the only branch that shows the secondary button, as cancel, with the
			// primary button set to pay.
			holder.statusText.setText("未付款");
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText("去支付");
			holder.secondaryButton.setText("取消订单");
			holder.secondaryButton.setVisibility(View.VISIBLE);
			holder.deliveryButton.setVisibility(View.GONE);
		} else if ("0".equals(bean.getStatus())) {
			holder.statusText.setText("待发货");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.GONE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("010".equals(bean.getStatus())) {
			holder.statusText.setText("待发货，售后中");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.GONE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("020".equals(bean.getStatus())) {
			holder.statusText.setText("待发货，已售后");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.GONE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("1".equals(bean.getStatus())) {
			holder.statusText.setText("已发货");
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText("签收");
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("110".equals(bean.getStatus()) && bean.getIsReturn()) {
			// Each three-digit code is split on getIsReturn, and both halves of every pair set the
			// same text and buttons. Shipped states show a sign button plus the delivery-tracking
			// button.
			holder.statusText.setText("已发货，售后中");
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText("签收");
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("110".equals(bean.getStatus()) && !bean.getIsReturn()) {
			for (int i = 0; i < bean.getOrderItems().size(); i++) {

				int resAmount = bean.getOrderItems().get(i).getAmount();

				int tuihuoAmount = bean.getOrderItems().get(i).getBackNum();

			}
			holder.statusText.setText("已发货，售后中");
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText("签收");
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("120".equals(bean.getStatus()) && bean.getIsReturn()) {
			holder.statusText.setText("已发货，已售后");
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText("签收");
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("120".equals(bean.getStatus()) && !bean.getIsReturn()) {
			for (int i = 0; i < bean.getOrderItems().size(); i++) {

				int resAmount = bean.getOrderItems().get(i).getAmount();

				int tuihuoAmount = bean.getOrderItems().get(i).getBackNum();

			}
			holder.statusText.setText("已发货，已售后");
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.primaryButton.setText("签收");
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("2".equals(bean.getStatus())) {
			// Signed, completed and their after-sales variants keep only the delivery-tracking
			// button.
			holder.statusText.setText("已签收");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("210".equals(bean.getStatus()) && bean.getIsReturn()) {
			holder.statusText.setText("已签收，售后中");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("210".equals(bean.getStatus()) && !bean.getIsReturn()) {
			holder.statusText.setText("已签收，售后中");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("220".equals(bean.getStatus()) && bean.getIsReturn()) {
			holder.statusText.setText("已签收，已售后");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("220".equals(bean.getStatus()) && !bean.getIsReturn()) {
			holder.statusText.setText("已签收，已售后");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("3".equals(bean.getStatus())) {
			holder.statusText.setText("已完成");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
		} else if ("-1".equals(bean.getStatus())) {
			// Cancelled orders hide all three buttons.
			holder.statusText.setText("已取消");
			holder.primaryButton.setVisibility(View.GONE);
			holder.deliveryButton.setVisibility(View.GONE);
			holder.secondaryButton.setVisibility(View.GONE);
		}

		// Hides all price views before the payment-mode branch, so a recycled row never keeps the
		// previous order's price or integral.
		holder.integralIcon.setVisibility(View.GONE);
		holder.integralText.setVisibility(View.GONE);
		holder.priceText.setVisibility(View.GONE);

		// 支付方式
		if (bean.getOrderMtype().equals("0")) {// 现金
			// getOrderMtype is dereferenced without a null check, so a null mode throws
			// NullPointerException. A mode other than 0, 1 or 2 leaves all three price views
			// hidden. Mode 0 shows cash only, 1 shows integral only, and 2 shows, for example,
			// "¥10+" followed by the integral amount.
			holder.priceText.setVisibility(View.VISIBLE);
			holder.priceText.setText("¥" + bean.getNeedPayPrice());
		} else if (bean.getOrderMtype().equals("1")) {// 积分
			holder.integralIcon.setVisibility(View.VISIBLE);
			holder.integralText.setVisibility(View.VISIBLE);
			holder.integralText.setText(bean.getNeedPayIntegral());
		} else if (bean.getOrderMtype().equals("2")) {// 积分和现金
			holder.priceText.setVisibility(View.VISIBLE);
			holder.priceText.setText("¥" + bean.getNeedPayPrice() + "+");
			holder.integralIcon.setVisibility(View.VISIBLE);
			holder.integralText.setVisibility(View.VISIBLE);
			holder.integralText.setText(bean.getNeedPayIntegral());
		}
		// This runs after the payment-mode branch, so order type 6 overrides it. The secondary
		// button is hidden and the plain cash price is shown even in integral modes, where the
		// integral views stay visible.
		if ("6".equals(bean.getOrderType())) {
			holder.secondaryButton.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.VISIBLE);
			holder.priceText.setText("¥" + bean.getNeedPayPrice());
		}

		// A new listener is created on every bind so that it acts on the current bean, not on the
		// order the recycled view held before. The actions depend on getPayStatus and
		// getOrderStatus, not on the getStatus value used for the display.
		holder.primaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Paid with order status 0 opens the refund screen. Its payStatus of 1 excludes
				// the pay branch below, and order status 0 excludes the sign branch.
				if ("1".equals(bean.getPayStatus())
						&& "0".equals(bean.getOrderStatus())) {
					Intent intent = new Intent(context,
							ApplyRefundActivity.class);
					intent.putExtra("orderCode", bean.getOrderCode());
					context.startActivity(intent);
				}

				if ("0".equals(bean.getPayStatus())
						&& !"-1".equals(bean.getOrderStatus())) {
					// Unpaid and not cancelled opens the checkout with the amount and shipping
					// details. Both orderId and orderCode carry the order code.
					Intent intent = new Intent(context,
							CheckstandActivity.class);
					intent.putExtra("orderId", bean.getOrderCode());
					intent.putExtra("needPayPrice", bean.getNeedPayPrice());
					intent.putExtra("name", bean.getShippingPerson());
					intent.putExtra("phone", bean.getShippingMobile());
					// Joins the region parts with dashes and puts the street address on a new
					// line, e.g. "P-C-D\nStreet".
					intent.putExtra(
							"address",
							bean.getShippingProvince() + "-"
									+ bean.getShippingCity() + "-"
									+ bean.getShippingCountry() + "\n"
									+ bean.getShippingAddress());
					intent.putExtra("orderCode", bean.getOrderCode());
					context.startActivity(intent);
				} else if ("1".equals(bean.getOrderStatus())) {
					// Reached when the order is paid and order status is 1, or unpaid and status
					// 1. The confirmation dialog is keyed by the numeric id, not the order code.
					showDialog(bean.getId() + "");
				}
			}
		});
		holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Opens the tracking page for getDeliveryUrl in a web view activity.
				Intent intent = new Intent();
				intent.putExtra("flowUrl", bean.getDeliveryUrl());
				intent.setClass(context, FlowWebViewActivity.class);
				context.startActivity(intent);
			}
		});
		holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Order status 1 or 2 opens return selection with the whole bean as an extra.
				// Display status -2 independently asks to cancel, so both checks can act on a
				// single click.
				if ("2".equals(bean.getOrderStatus())
						|| "1".equals(bean.getOrderStatus())) {
					Intent intent = new Intent(context,
							ApplyReturnSalesSelectProductActivity.class);
					intent.putExtra("orderBean", bean); // 订单详细
					context.startActivity(intent);
				}
				if ("-2".equals(bean.getStatus())) {
					showCancleDialog(bean.getId() + "");
				}
			}
		});

		// Each branch shows a thumbnail slot for each item, up to three. With more than three
		// items, all four slots are made visible and images are loaded into the first three. An
		// empty item list matches no branch, so the slots keep their previous visibility.
		if (bean.getOrderItems().size() > 3) {
			holder.goodsImage1.setVisibility(View.VISIBLE);
			holder.goodsImage2.setVisibility(View.VISIBLE);
			holder.goodsImage3.setVisibility(View.VISIBLE);
			holder.goodsImage4.setVisibility(View.VISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0)
					.getListImage(), holder.goodsImage1);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(1)
					.getListImage(), holder.goodsImage2);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(2)
					.getListImage(), holder.goodsImage3);
		} else if (bean.getOrderItems().size() == 3) {
			holder.goodsImage1.setVisibility(View.VISIBLE);
			holder.goodsImage2.setVisibility(View.VISIBLE);
			holder.goodsImage3.setVisibility(View.VISIBLE);
			// Unused slots are INVISIBLE rather than GONE, so they keep their space and thumbnails
			// line up across rows.
			holder.goodsImage4.setVisibility(View.INVISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0)
					.getListImage(), holder.goodsImage1);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(1)
					.getListImage(), holder.goodsImage2);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(2)
					.getListImage(), holder.goodsImage3);
		} else if (bean.getOrderItems().size() == 2) {
			holder.goodsImage1.setVisibility(View.VISIBLE);
			holder.goodsImage2.setVisibility(View.VISIBLE);
			holder.goodsImage3.setVisibility(View.INVISIBLE);
			holder.goodsImage4.setVisibility(View.INVISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0)
					.getListImage(), holder.goodsImage1);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(1)
					.getListImage(), holder.goodsImage2);
		} else if (bean.getOrderItems().size() == 1) {
			holder.goodsImage1.setVisibility(View.VISIBLE);
			holder.goodsImage2.setVisibility(View.INVISIBLE);
			holder.goodsImage3.setVisibility(View.INVISIBLE);
			holder.goodsImage4.setVisibility(View.INVISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0)
					.getListImage(), holder.goodsImage1);

		}

		//PV
		if (!StringUtils.isEmpty(bean.getIdentity())
				&& ("2".equals(bean.getIdentity())
		|| "3".equals(bean.getIdentity()))
				&& !StringUtils.isEmpty(bean.getOrderPv())
				&& !"5".equals(bean.getOrderType())
				&& "0".equals(bean.getOrderMtype())) {
			// Shown only when identity is 2 or 3, pv is non-empty, order type is not 5 and payment
			// is cash only. For example, identity "2", pv "12.5", type "1" and mode "0" give
			// "pv值:¥12.5"; otherwise the line is hidden.
			holder.pvText.setText("pv值:¥" + bean.getOrderPv());
			holder.pvText.setVisibility(View.VISIBLE);
		} else {
			holder.pvText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views found at inflation; it is stored as the row's tag and read back for
	 * recycled rows.
	 */
	final class ViewHolder {
		ImageView goodsImage1;
		ImageView goodsImage2;
		ImageView goodsImage3;
		ImageView goodsImage4;

		TextView orderCodeText;
		TextView totalCountText;
		TextView statusText;
		TextView priceText;
		TextView deliveryButton;
		TextView primaryButton;
		TextView secondaryButton;
		TextView pvText;
		ImageView integralIcon;
		TextView integralText;
	}

	/**
	 * Not cancelable, so the user must press one of the two buttons. The dialog is shown only while
	 * the activity is alive; otherwise nothing appears. The confirm listener
	 * gets this adapter and the order id.
	 */
	final void showDialog(final String orderId) {
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("温馨提示：为保障您的权益，请您与快递人员当面查验货品，确认无误再签收。");
		builder.setPositiveButton("确定",
				new OrderGoodsSignConfirmListener(this, orderId));
		builder.setNegativeButton("取消", new OrderGoodsCancelDismissListener());
		builder.setCancelable(false);
		if (CommonUtils.isActivityAlive(context))
			builder.create().show();
	}

	/**
	 * Same pattern as showDialog, for cancelling an unpaid order. It cannot be dismissed without
	 * pressing a button, and it is shown only while the activity is alive. The confirm listener
	 * receives this adapter and the order id.
	 */
	final void showCancleDialog(final String orderId) {
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("确认取消订单？");
		builder.setPositiveButton("确定",
				new OrderGoodsCancelConfirmListener(this, orderId));
		builder.setNegativeButton("取消",
				new CancelDialogDismissListener());
		builder.setCancelable(false);
		if (CommonUtils.isActivityAlive(context))
			builder.create().show();
	}

	/**
	 * Casts context to OrderActivity, so a host of any other activity type throws
	 * ClassCastException. The loading dialog is shown before the task starts, so it is already
	 * visible while the request runs.
	 */
	public void sendSignForRequest(String orderId) {
		((OrderActivity) context).showLoadingDialog(context);

		new OrderGoodsSignTask(this, orderId).execute();
	}

	/**
	 * Same sequence as sendSignForRequest, with the cancel task. The same OrderActivity cast
	 * applies.
	 */
	public void cancleOrder(String orderId) {
		((OrderActivity) context).showLoadingDialog(context);
		new OrderGoodsCancelTask(this, orderId).execute();
	}
}
