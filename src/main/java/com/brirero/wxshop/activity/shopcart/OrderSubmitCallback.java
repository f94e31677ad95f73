/*
 * Finishes an order submission started by OrderSubmitTask on SettlementActivity. Every reply first
 * re-enables the submit button and closes the loading dialog, releasing the lock held while the
 * request ran. On code 200 it opens the checkout screen when money is still owed, or the pay
 * result screen when nothing is, then finishes the settlement screen. Code 303 leads to login, and
 * other codes show the server message in a dialog.
 */
package com.brirero.wxshop.activity.shopcart;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.bean.activation.ActivationGoodsPayBean;
import com.brirero.wxshop.login.LoginRedirect;

final class OrderSubmitCallback implements HttpCallback {

	private OrderSubmitTask task;

	OrderSubmitCallback(OrderSubmitTask orderSubmitTask) {
		task = orderSubmitTask;
	}

	@Override
	public final void onSuccess(Object o) {
		ActivationGoodsPayBean orderResultBean = (ActivationGoodsPayBean) o;
		task.activity.mSettleSettledownBtn.setClickable(true);
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (orderResultBean != null) {
			if (orderResultBean.getCode() == 200) {
				// The price is compared as text, so only "0.00", "0.0" and "0" count as nothing
				// owed. For example, "0.000" or "12.50" still goes to CheckstandActivity.
				if (!"0.00".equals(orderResultBean.getResult().getNeedPayPrice()) && !"0.0".equals(orderResultBean.getResult().getNeedPayPrice())
						&& !"0".equals(orderResultBean.getResult().getNeedPayPrice())) {
					Intent intent = new Intent();
					intent.putExtra("orderId", orderResultBean.getResult().getOrderCode()); // 保存订单Id
					intent.putExtra("needPayPrice", orderResultBean.getResult().getNeedPayPrice());
					// Name, phone and address here come from the address held on the settlement
					// screen, while the free-order branch below uses the shipping fields returned
					// with the order.
					intent.putExtra("name", task.activity.selectedAddressListBean.getReceiver());
					intent.putExtra("phone", task.activity.selectedAddressListBean.getPhone());
					// The address text puts province-city-country on one line and the detail on a
					// second line.
					intent.putExtra("address", task.activity.selectedAddressListBean.getProvinceName() + "-" + task.activity.selectedAddressListBean.getCityName() + "-"
							+ task.activity.selectedAddressListBean.getCountryName() + "\n" + task.activity.selectedAddressListBean.getDetail());
					intent.putExtra("orderCode", orderResultBean.getResult().getOrderCode());
					intent.setClass(task.activity.getActivity(), CheckstandActivity.class);
					task.activity.startActivity(intent);
				} else {
					Intent intent = new Intent(task.activity.getActivity(), PayResultActivity.class);
					intent.putExtra("payResult", 1); // 支付结果
					intent.putExtra("name", orderResultBean.getResult().getShippingPerson()); // 收货人姓名
					intent.putExtra("address",
							orderResultBean.getResult().getShippingProvince() + orderResultBean.getResult().getShippingCity()
									+ orderResultBean.getResult().getShippingCountry() + orderResultBean.getResult().getShippingAddress()); // 地址
					intent.putExtra("phone", orderResultBean.getResult().getShippingMobile());
					intent.putExtra("isActivation", 0);
					intent.putExtra("orderCode", orderResultBean.getResult().getOrderCode());
					task.activity.startActivity(intent);
				}
				// 下单成功，退出来吧
				task.activity.finish();
			} else if (orderResultBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), orderResultBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				task.activity.showTipDialog(orderResultBean.getMsg());
			}
		} else
			Toast.makeText(task.activity.getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		// Re-enabling the button lets the user submit again after a failed call.
		task.activity.mSettleSettledownBtn.setClickable(true);
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(task.activity.getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
	}
}
