/*
 * Handles the reply to the order request sent from the activation goods detail screen. The loading
 * dialog is dismissed first. On code 200 it opens CheckstandActivity with the order number, price
 * and shipping details taken from the result. Code 303 shows the server message and redirects to
 * login, while other codes and failures only show a message and leave the screen open.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.bean.activation.ActivationGoodsPayBean;
import com.brirero.wxshop.bean.activation.ActivationGoodsResultBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ActivationGoodsPayCallback implements HttpCallback {
	private ActivationGoodsDetailActivity detailActivity;

	ActivationGoodsPayCallback(ActivationGoodsDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		ActivationGoodsPayBean payBean = (ActivationGoodsPayBean) result;
		detailActivity.dismissLoadingDialog(detailActivity.getActivity());
		if (payBean.getCode() == 200) {
			ActivationGoodsResultBean goodsResultBean1 = payBean.getResult();
			Intent intent = new Intent(detailActivity.getActivity(),
					CheckstandActivity.class);
			// orderId and orderCode both come from getOrderCode(). orderId is turned into a string
			// with + "", while orderCode below is passed in its own type.
			intent.putExtra("orderId", goodsResultBean1.getOrderCode() + "");
			intent.putExtra("needPayPrice",
					goodsResultBean1.getNeedPayPrice() + "");
			// isActivation is always the int 1 on this path.
			intent.putExtra("isActivation", 1);
			intent.putExtra("name", goodsResultBean1.getShippingPerson());
			intent.putExtra("phone", goodsResultBean1.getShippingMobile());
			// The shipping address is joined without separators, in the order province, city,
			// district, street address, postcode.
			intent.putExtra(
					"address",
					goodsResultBean1.getShippingProvince()
							+ goodsResultBean1.getShippingCity()
							+ goodsResultBean1.getShippingCountry()
							+ goodsResultBean1.getShippingAddress()
							+ goodsResultBean1.getShippingPostcode());
			intent.putExtra("orderCode", goodsResultBean1.getOrderCode());
			detailActivity.startActivity(intent);
		} else if (payBean.getCode() == 303) {
			Toast.makeText(detailActivity.getApplicationContext(),
					payBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(detailActivity.getActivity());
		} else {
			Toast.makeText(detailActivity.getApplicationContext(),
					payBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		detailActivity.dismissLoadingDialog(detailActivity.getActivity());
		// The same retry message is shown whether or not error is null, and the detail screen is
		// not finished.
		if (error != null) {
			Toast.makeText(detailActivity.getApplicationContext(),
					"下单失败，请重试！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(detailActivity.getApplicationContext(), "下单失败，请重试！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
