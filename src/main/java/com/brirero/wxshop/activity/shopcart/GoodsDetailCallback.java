/*
 * Handles the product detail reply requested by GoodsDetailTask and writes the outcome into that
 * task's SettlementActivity. Every path first closes the loading dialog. Code 200 stores the
 * result on the activity and calls initData. Code 303 toasts the server message and sends the user
 * to login, and any other code only toasts the message.
 */
package com.brirero.wxshop.activity.shopcart;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.goods.GoodsDetailRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class GoodsDetailCallback implements HttpCallback {
	private GoodsDetailTask task;

	GoodsDetailCallback(final GoodsDetailTask task) {
		this.task = task;
	}
	
	@Override
	public final void onSuccess(final Object obj) {
		GoodsDetailRequestBean goodsDetailRequestBean = (GoodsDetailRequestBean) obj;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (goodsDetailRequestBean.getCode() == 200) {
			// The result is stored first and initData is called after it, so anything initData
			// reads from orderBuyProductBean is already the new product.
			task.activity.orderBuyProductBean = goodsDetailRequestBean.getResult();

			task.activity.initData();
		} else if (goodsDetailRequestBean.getCode() == 303) {
			Toast.makeText(task.activity.getActivity(),
					goodsDetailRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(task.activity.getActivity());
		} else {
			Toast.makeText(task.activity.getActivity(),
					goodsDetailRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		// Both branches show the same fixed failure toast, with or without an error object.
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}
}
