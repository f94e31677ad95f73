/*
 * Receives the selected cart items for SettlementActivity from SettlementCartTask. On code 200
 * with a non-empty item list, it stores the cart and items on the activity, builds the products
 * string from them, then calls getUserPartInfo and initData. A 200 with no items changes nothing.
 * Code 303 leads to login, and other codes or failures show a toast.
 */
package com.brirero.wxshop.activity.shopcart;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.shopcart.ShopCartItem;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SettlementCartCallback implements HttpCallback {

	private SettlementCartTask task;

	SettlementCartCallback(SettlementCartTask settlementCartTask) {
		task = settlementCartTask;
	}

	@Override
	public final void onSuccess(Object o) {
		ShopCartRequestBean shopCartRequestBean = (ShopCartRequestBean) o;
		if (shopCartRequestBean != null) {
			if (shopCartRequestBean.getCode() == 200) {
				// 获取数据成功
				if (shopCartRequestBean.getResult() != null && shopCartRequestBean.getResult().getCart().getCartItems() != null
						&& shopCartRequestBean.getResult().getCart().getCartItems().size() > 0) {
					task.activity.shopCartBean = shopCartRequestBean.getResult().getCart();
					task.activity.items = shopCartRequestBean.getResult().getCart().getCartItems();
					task.activity.products = "";
					// Each item adds "pId,pAddType;" to the string. For example, items (12,1) and
					// (7,2) give "12,1;7,2;" before the trim below.
					for(ShopCartItem item : task.activity.items) {
						task.activity.products += item.getpId() + "," + item.getpAddType() + ";";
					}
					// The list is known to be non-empty here, so the string ends in ";" and
					// cutting one character leaves "12,1;7,2".
					task.activity.products = task.activity.products.substring(0, task.activity.products.length() - 1);
					task.activity.getUserPartInfo();
					task.activity.initData();
				}
			} else if (shopCartRequestBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), shopCartRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(), shopCartRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else
			Toast.makeText(task.activity.getActivity(), "获取下单数据失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		if (error == null)
			Toast.makeText(task.activity.getActivity(), "获取下单数据失败", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(task.activity.getActivity(), "获取下单数据失败", Toast.LENGTH_SHORT).show();
	}
}
