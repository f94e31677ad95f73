/*
 * Applies the cart returned by ShopcartLoadTask to ShopcartActivity's list, empty view, totals and
 * select-all icon. The checkout button is re-enabled and the selected ids cleared before anything
 * else. After any reply it joins the ids of the activity's current items and, if there are any,
 * passes them to selectProductRequest, leaving the loading dialog open for that step; with no
 * items it closes the dialog itself. A failed request only closes the dialog, re-enables the
 * button and shows a toast.
 */
package com.brirero.wxshop.activity.shopcart;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.adapter.ShopcartAdapter;
import com.brirero.wxshop.bean.shopcart.ShopCartItem;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ShopcartLoadCallback implements HttpCallback {

	private ShopcartLoadTask task;

	ShopcartLoadCallback(ShopcartLoadTask loadTask) {
		task = loadTask;
	}

	@Override
	public final void onSuccess(Object o) {
		ShopCartRequestBean shopCartRequestBean = (ShopCartRequestBean) o;
		task.activity.mGoBalance.setClickable(true);
		// The ids are cleared on every reply, so no selection from the previous load survives it.
		task.activity.selectIds.clear();
		if (shopCartRequestBean != null) {
			if (shopCartRequestBean.getCode() == 200) {
				task.activity.mShopCartRequestBean = shopCartRequestBean;
				task.activity.mShopCartBar.setVisibility(View.VISIBLE);
				// 获取数据成功
				if (shopCartRequestBean.getResult() != null && shopCartRequestBean.getResult().getCart().getCartItems() != null
						&& shopCartRequestBean.getResult().getCart().getCartItems().size() > 0) {
					task.activity.mListView.setVisibility(View.VISIBLE);
					task.activity.mEmptyLayout.setVisibility(View.GONE);
					if (shopCartRequestBean.getResult().getCart().getTotalProducts() > 0) {
						task.activity.mTotalCount.setVisibility(View.VISIBLE);
						task.activity.mTotalCount.setText(shopCartRequestBean.getResult().getCart().getTotalProducts() + "");
					} else {
						task.activity.mTotalCount.setVisibility(View.GONE);
					}
					task.activity.mTotalPrice.setText("合计：¥" + shopCartRequestBean.getResult().getCart().getProductTotalPrice());
					task.activity.mTotalPointFee.setText(shopCartRequestBean.getResult().getCart().getProductTotalIntegral());

					task.activity.mTotalPointPerson.setText("换购币余额：" + shopCartRequestBean.getResult().getIntegral());
					
					task.activity.items = shopCartRequestBean.getResult().getCart().getCartItems();

					// The adapter is built and attached once; later loads hand the new items to it
					// through setItems.
					if (task.activity.mAdapter == null) {
						task.activity.mAdapter = new ShopcartAdapter(task.activity.getActivity(), task.activity.items);
						task.activity.mListView.setAdapter(task.activity.mAdapter);
					} else {
						task.activity.mAdapter.setItems(task.activity.items, true);
					}
				} else {
					// The held list is cleared in place, so the same list object stays on the
					// activity, now empty, for the id loop at the end.
					if (task.activity.items != null)
						task.activity.items.clear();
					task.activity.mEmptyLayout.setVisibility(View.VISIBLE);
					task.activity.mListView.setVisibility(View.GONE);
					task.activity.mTotalCount.setVisibility(View.GONE);
					// 空的购物车也有换购币
					task.activity.mTotalPrice.setText("¥0.00");
					task.activity.mTotalPointFee.setText("0");
					if (shopCartRequestBean.getResult() != null)
						task.activity.mTotalPointPerson.setText("换购币余额：" + shopCartRequestBean.getResult().getIntegral());
					else
						task.activity.mTotalPointPerson.setText("换购币：" + 0);
				}
			} else if (shopCartRequestBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), shopCartRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				// Any code other than 200 or 303 resets the items and totals to zero but leaves
				// the list and empty views as they were.
				if (task.activity.items != null)
					task.activity.items.clear();
				task.activity.mTotalCount.setVisibility(View.GONE);
				task.activity.mTotalPrice.setText("¥0.00");
				task.activity.mTotalPointFee.setText("0");
				task.activity.mTotalPointPerson.setText("换购币：" + 0);
				Toast.makeText(task.activity.getActivity(), shopCartRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			if (task.activity.items != null)
				task.activity.items.clear();
			task.activity.mTotalCount.setVisibility(View.GONE);
			task.activity.mTotalPrice.setText("¥0.00");
			task.activity.mTotalPointFee.setText("0");
			task.activity.mTotalPointPerson.setText("换购币：" + 0);
			Toast.makeText(task.activity.getActivity(), "获取购物车信息失败", Toast.LENGTH_SHORT).show();
		}
		if (task.activity.isSelectAll()) {
			task.activity.mSelectAll.setBackgroundResource(R.drawable.product_selected);
		} else {
			task.activity.mSelectAll.setBackgroundResource(R.drawable.product_unselected);
		}
		// Ids are joined with commas and the last comma is cut. For example, items with ids 5 and
		// 9 give "5,9", which is sent with "1" to selectProductRequest.
		String sIds = "";
		for(ShopCartItem item : task.activity.items) {
			sIds += item.getId() + ",";
		}
		// An empty string means there are no items, so no selection request is made and the dialog
		// is closed here instead.
		if(sIds.trim().length() > 0){
			sIds = sIds.substring(0, sIds.length() - 1);
			task.activity.selectProductRequest("1", sIds, false);
		}else{
			task.activity.dismissLoadingDialog(task.activity.getActivity());
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		task.activity.mGoBalance.setClickable(true);
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "获取购物车信息失败", Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(task.activity.getActivity(), "获取购物车信息失败", Toast.LENGTH_SHORT).show();
	}
}
