/*
 * Builds each row of an order list and wires its action buttons. getView caches the row's views in
 * a NewOrderGoodsViewHolder and writes the order code and summed item count. It then hands the
 * views, keyed by name in a map, to an OrderBeanTrigger built from the OrderBean, which pulls the
 * status and orderMtype attributes. The pay, logistics and cancel buttons get fresh listeners on
 * every bind; these start activities or confirmation dialogs depending on the order's pay status,
 * order status and status fields. The dialogs' confirm listeners receive this adapter and the
 * order id, and sendSignForRequest and cancleOrder show the host's loading dialog before starting
 * the sign-for or cancel task.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.brirero.wxshop.activity.order.trigger.OrderBeanTrigger;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.fragment.GoodsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewOrderGoodsAdapter extends BaseLibAdapter<OrderBean> {

	/**
	 * Only the three-argument constructor sets this; after the two-argument one it stays null.
	 */
	GoodsFragment goodsFragment;

	public NewOrderGoodsAdapter(Activity context, List<OrderBean> items) {
		super(context, items);
	}

	public NewOrderGoodsAdapter(Activity context, List<OrderBean> items, GoodsFragment goodsFragment) {
		super(context, items);
		this.goodsFragment = goodsFragment;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the holder from its tag, so the lookups below run once per
		// inflated row.
		NewOrderGoodsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NewOrderGoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_fragment, parent, false);
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.orderFragment_item_image1);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.orderFragment_item_image2);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.orderFragment_item_image3);
			viewHolder.image4 = (ImageView) convertView.findViewById(R.id.orderFragment_item_image4);
			viewHolder.orderCodeText = (TextView) convertView.findViewById(R.id.orderFragment_item_orderCode);
			viewHolder.totalCountText = (TextView) convertView.findViewById(R.id.orderFragment_item_productCumlative);
			viewHolder.orderStatusText = (TextView) convertView.findViewById(R.id.orderFragment_item_orderStatus);
			viewHolder.logisticsButton = (TextView) convertView.findViewById(R.id.order_item_logistics);
			viewHolder.totalPriceText = (TextView) convertView.findViewById(R.id.orderFragment_item_totalPrice);
			viewHolder.payButton = (TextView) convertView.findViewById(R.id.order_item_pay);
			viewHolder.cancelButton = (TextView) convertView.findViewById(R.id.order_item_cancle);
			viewHolder.totalIntegralIcon = (ImageView)convertView.findViewById(R.id.orderFragment_item_iTotalPrice_icon);
			viewHolder.totalIntegralText = (TextView)convertView.findViewById(R.id.orderFragment_item_totalIntegral);
			convertView.findViewById(R.id.buy_product_pv_layout);
			viewHolder.pvText = (TextView)convertView.findViewById(R.id.buy_product_pv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewOrderGoodsViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below capture this row's order. Because the
		// listeners are reassigned on each bind, a recycled row never acts on the order it showed
		// before.
		final OrderBean bean = items.get(position);

		viewHolder.orderCodeText.setText("订单号:" + bean.getOrderCode());

		int totalCount = 0;
		for (int i = 0; i < bean.getOrderItems().size(); i++) {
			totalCount += bean.getOrderItems().get(i).getAmount();
		}
		// Counts pieces, not lines: items with amounts 1 and 4 read as 共 5 件.
		viewHolder.totalCountText.setText("共 " + totalCount + " 件");

		// The key strings are the names the trigger receives the views under, so renaming a key
		// here changes which view the trigger gets for that name.
		OrderBeanTrigger orderBeanTrigger = new OrderBeanTrigger(bean);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cancleOrder", viewHolder.cancelButton);
		map.put("payOrder", viewHolder.payButton);
		map.put("orderStatus", viewHolder.orderStatusText);
		map.put("logistics", viewHolder.logisticsButton);
		map.put("mTotalPrice", viewHolder.totalPriceText);
		map.put("mOrderTotalIntegralIcon", viewHolder.totalIntegralIcon);
		map.put("mOrderTotalIntegral", viewHolder.totalIntegralText);
		map.put("mPvValue", viewHolder.pvText);

		orderBeanTrigger.pullAttributeTrigger("status", map);

		// These three views are hidden before the orderMtype attribute is pulled, so anything a
		// previously bound order made visible is cleared before this order's payment type is
		// applied.
		viewHolder.totalIntegralIcon.setVisibility(View.GONE);
		viewHolder.totalIntegralText.setVisibility(View.GONE);
		viewHolder.totalPriceText.setVisibility(View.GONE);
		orderBeanTrigger.pullAttributeTrigger("orderMtype", map);

		viewHolder.payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two checks are independent. A paid order ("1") with order status "0" opens
				// the refund screen, and since it fails the unpaid test and its status is not "1",
				// nothing else happens.
				if ("1".equals(bean.getPayStatus()) && "0".equals(bean.getOrderStatus())) {
					Intent intent = new Intent(context, ApplyRefundActivity.class);
					intent.putExtra("orderCode", bean.getOrderCode());
					context.startActivity(intent);
				}

				// An unpaid order whose order status is not "-1" goes to the checkout with its
				// amount and shipping details. Otherwise an order in status "1" gets the sign-for
				// confirmation. The address extra joins province, city and country with "-" and
				// puts the street address on a new line, for example A-B-C then Road 1 below.
				if ("0".equals(bean.getPayStatus()) && !"-1".equals(bean.getOrderStatus())) {
					Intent intent = new Intent(context, CheckstandActivity.class);
					intent.putExtra("orderId", bean.getOrderCode());
					intent.putExtra("needPayPrice", bean.getNeedPayPrice());
					intent.putExtra("name", bean.getShippingPerson());
					intent.putExtra("phone", bean.getShippingMobile());
					intent.putExtra(
							"address",
							bean.getShippingProvince() + "-" + bean.getShippingCity() + "-"
									+ bean.getShippingCountry() + "\n" + bean.getShippingAddress());
					intent.putExtra("orderCode", bean.getOrderCode());
					context.startActivity(intent);
				} else if ("1".equals(bean.getOrderStatus())) {
					showDialog(bean.getId() + "");
				}
			}
		});

		// Passes the order's deliveryUrl as flowUrl to FlowWebViewActivity, with no check on the
		// order's status.
		viewHolder.logisticsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flowUrl", bean.getDeliveryUrl());
				intent.setClass(context, FlowWebViewActivity.class);
				context.startActivity(intent);
			}
		});

		viewHolder.cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Order status "1" or "2" opens return item selection, passing the whole OrderBean
				// as an extra. Separately, the status field (not orderStatus) equal to "-2" opens
				// the cancel confirmation. The checks are independent, so an order matching both
				// does both.
				if ("2".equals(bean.getOrderStatus()) || "1".equals(bean.getOrderStatus())) {
					Intent intent = new Intent(context, ApplyReturnSalesSelectProductActivity.class);
					intent.putExtra("orderBean", bean);
					context.startActivity(intent);
				}
				if ("-2".equals(bean.getStatus())) {
					showCancleDialog(bean.getId() + "");
				}
			}
		});

		// More than three items show the first three thumbnails and reveal image4 without loading
		// a picture into it. Fewer items hide the unused slots with INVISIBLE, which keeps their
		// space. Each branch sets all four visibilities because a recycled row may carry any
		// earlier combination.
		if (bean.getOrderItems().size() > 3) {
			viewHolder.image1.setVisibility(View.VISIBLE);
			viewHolder.image2.setVisibility(View.VISIBLE);
			viewHolder.image3.setVisibility(View.VISIBLE);
			viewHolder.image4.setVisibility(View.VISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0).getListImage(), viewHolder.image1);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(1).getListImage(), viewHolder.image2);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(2).getListImage(), viewHolder.image3);
		} else if (bean.getOrderItems().size() == 3) {
			viewHolder.image1.setVisibility(View.VISIBLE);
			viewHolder.image2.setVisibility(View.VISIBLE);
			viewHolder.image3.setVisibility(View.VISIBLE);
			viewHolder.image4.setVisibility(View.INVISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0).getListImage(), viewHolder.image1);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(1).getListImage(), viewHolder.image2);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(2).getListImage(), viewHolder.image3);
		} else if (bean.getOrderItems().size() == 2) {
			viewHolder.image1.setVisibility(View.VISIBLE);
			viewHolder.image2.setVisibility(View.VISIBLE);
			viewHolder.image3.setVisibility(View.INVISIBLE);
			viewHolder.image4.setVisibility(View.INVISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0).getListImage(), viewHolder.image1);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(1).getListImage(), viewHolder.image2);
		} else if (bean.getOrderItems().size() == 1) {
			viewHolder.image1.setVisibility(View.VISIBLE);
			viewHolder.image2.setVisibility(View.INVISIBLE);
			viewHolder.image3.setVisibility(View.INVISIBLE);
			viewHolder.image4.setVisibility(View.INVISIBLE);
			ImageLoader.loadDirect(context, bean.getOrderItems().get(0).getListImage(), viewHolder.image1);
		}

		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once at inflation and reused for every later bind of
	 * that row.
	 */
	final class NewOrderGoodsViewHolder {
		TextView orderCodeText;
		TextView totalCountText;
		TextView orderStatusText;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		TextView logisticsButton;
		TextView totalPriceText;
		TextView payButton;
		TextView cancelButton;
		ImageView totalIntegralIcon;
		TextView totalIntegralText;
		TextView pvText;
	}

	/**
	 * Asks for confirmation before signing for goods. The dialog is not cancelable, so only its
	 * two buttons close it, and it appears only while the activity is alive.
	 */
	final void showDialog(final String orderId) {
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("温馨提示：为保障您的权益，请您与快递人员当面查验货品，确认无误再签收。");
		builder.setPositiveButton("确定", new OrderSignConfirmListener(this, orderId));
		builder.setNegativeButton("取消", new OrderGoodsDismissListener());
		builder.setCancelable(false);
		if (CommonUtils.isActivityAlive(context)) {
			builder.create().show();
		}
	}

	/**
	 * Follows the same non-cancelable, alive-checked pattern as showDialog. Its confirm listener
	 * is an OrderCancelConfirmListener given this adapter and the order id.
	 */
	final void showCancleDialog(final String orderId) {
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("确认取消订单？");
		builder.setPositiveButton("确定", new OrderCancelConfirmListener(this, orderId));
		builder.setNegativeButton("取消", new NewOrderDismissListener());
		builder.setCancelable(false);
		if (CommonUtils.isActivityAlive(context)) {
			builder.create().show();
		}
	}

	/**
	 * The cast requires the adapter's activity to be an OrderActivity; any other activity throws
	 * ClassCastException here. The loading dialog is shown before the SignForTask is started with
	 * this adapter and the order id.
	 */
	final void sendSignForRequest(String orderId) {
		((OrderActivity) context).showLoadingDialog(context);
		new SignForTask(this, orderId).execute();
	}

	/**
	 * Same order as sendSignForRequest: the OrderActivity cast and loading dialog come first, then
	 * a CancelOrderTask is started with this adapter and the id.
	 */
	final void cancleOrder(String orderId) {
		((OrderActivity) context).showLoadingDialog(context);
		new CancelOrderTask(this, orderId).execute();
	}

}
