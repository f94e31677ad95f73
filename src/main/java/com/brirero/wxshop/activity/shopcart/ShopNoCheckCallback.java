/*
 * Completes the shop number check started by ShopNoCheckTask. Only code 200 lets the order go on,
 * by calling submitOrderRequest on the activity. Every other outcome ends in a toast, a tip dialog
 * or a login redirect.
 */
package com.brirero.wxshop.activity.shopcart;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.CommonBean;
import com.brirero.wxshop.login.LoginRedirect;

import org.springframework.util.StringUtils;

final class ShopNoCheckCallback implements HttpCallback {
	
	private ShopNoCheckTask task;
	
	ShopNoCheckCallback(final ShopNoCheckTask task) {
		this.task = task;
	}
	
	@Override
	public final void onSuccess(final Object obj) {
		CommonBean commonBean = (CommonBean) obj;
		if (commonBean != null) {
			if (commonBean.getCode() == 200) {
				// The submission type depends on where settlement started: shop when it came from
				// the cart, immediate otherwise.
				if (task.activity.sourceShopCart == true) {
					task.activity.submitOrderRequest("shop");
				} else {
					task.activity.submitOrderRequest("immediate");
				}
			} else if (commonBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(),
						commonBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				// A non-empty server message is shown as it is; an empty or null one falls back to
				// a fixed text.
				if (!StringUtils.isEmpty(commonBean.getMsg())) {
					task.activity.showTipDialog(commonBean.getMsg());
				} else {
					task.activity.showTipDialog("参数获取异常");
				}
			}
		} else {
			// A null bean gets the same tip dialog as a failure that has no error object.
			task.activity.showTipDialog("店铺号错误");
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		// With no error object the shop number tip dialog is shown; with one, a short network
		// toast is shown instead.
		if (error == null) {
			task.activity.showTipDialog("店铺号错误");
		} else {
			Toast.makeText(task.activity.getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
