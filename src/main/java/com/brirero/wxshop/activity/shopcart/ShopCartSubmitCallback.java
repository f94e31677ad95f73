/*
 * Handles the reply of UserSpecificTask for SettlementActivity. On code 200 it goes on to submit
 * the order, using the "shop" path for cart orders and "immediate" otherwise. Code 303 leads to
 * login, other codes show the server message, and a failed request shows a retry toast.
 */
package com.brirero.wxshop.activity.shopcart;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.activation.UserSpecificBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ShopCartSubmitCallback implements HttpCallback {

	private UserSpecificTask owner;

	ShopCartSubmitCallback(UserSpecificTask userActivityTask) {
		owner = userActivityTask;
	}

	@Override
	public final void onSuccess(Object o) {
		UserSpecificBean bean = (UserSpecificBean) o;
		if (bean.getCode() == 200) {
			// No order is posted unless this check returned 200; sourceShopCart only chooses which
			// path is used.
			if (owner.activity.sourceShopCart)
				owner.activity.submitOrderRequest("shop");
			else
				owner.activity.submitOrderRequest("immediate");
		} else if(bean.getCode() == 303){
			Toast.makeText(owner.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(owner.activity.getActivity());
		} else {
			Toast.makeText(owner.activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		if (error != null)
			Toast.makeText(owner.activity.getApplicationContext(), "推荐人id验证失败，请重试！", Toast.LENGTH_SHORT).show();
		else {
			Toast.makeText(owner.activity.getApplicationContext(), "推荐人id验证失败，请重试！", Toast.LENGTH_SHORT).show();
		}
	}
}
