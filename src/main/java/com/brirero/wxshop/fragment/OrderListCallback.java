/*
 * Handles the order-list response for the fragment reached through its task. On success it stores
 * the response, then fills or replaces the list adapter and sets the item, refresh and load-more
 * listeners, each holding this callback to reach the fragment. Page 1 replaces the shown items;
 * later pages append. Code 303 shows the server message and goes to login, other codes show the
 * message, and failures show a fixed toast. Both paths first dismiss the loading dialog, so the
 * fragment's context must be an OrderActivity.
 */
package com.brirero.wxshop.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.adapter.NewOrderGoodsAdapter;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderListResponseBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;

final class OrderListCallback implements HttpCallback {
	/**
	 * Gives the listeners created below their route to the fragment through owner.fragment.
	 */
	final OrderListTask owner;
	
	OrderListCallback(OrderListTask task){
		this.owner = task;
	}

	@Override
	public final void onSuccess(Object object) {
		OrderListResponseBean obj = (OrderListResponseBean) object;
        ((OrderActivity) owner.fragment.getContext()).dismissLoadingDialog((OrderActivity) owner.fragment.getContext());
        // Stored even when null; the footer listener then has no page to continue from and
        // requests nothing.
        owner.fragment.orderListResponseBean = obj;
        if (owner.fragment.orderListResponseBean != null) {
            if (owner.fragment.orderListResponseBean.getCode() == 200) {
                if (owner.fragment.orderListResponseBean.getResult() != null && owner.fragment.orderListResponseBean.getResult().getList() != null && owner.fragment.orderListResponseBean.getResult().getList().size() != 0) {
                    owner.fragment.mListEmpty.setVisibility(View.GONE);
                    owner.fragment.mXListView.setVisibility(View.VISIBLE);
                    ArrayList<OrderBean> list = owner.fragment.orderListResponseBean.getResult().getList();
                    // The first non-empty response creates the adapter over the response's own
                    // list; later responses reuse that adapter.
                    if (owner.fragment.orderGoodsAdapter == null) {
                        owner.fragment.items = list;
                        owner.fragment.orderGoodsAdapter = new NewOrderGoodsAdapter((Activity) owner.fragment.getContext(), owner.fragment.items, owner.fragment);
                        owner.fragment.mXListView.setAdapter(owner.fragment.orderGoodsAdapter);
                    } else {
                        if (owner.fragment.orderListResponseBean.getResult().getPage() == 1) {
                            owner.fragment.items = list;
                            owner.fragment.orderGoodsAdapter.setItems(owner.fragment.items, true);
                        } else {
                            // Appends into the list the fragment already holds; e.g. 10 orders on
                            // page 1 plus 10 on page 2 give 20 shown.
                            owner.fragment.items.addAll(list);
                            owner.fragment.orderGoodsAdapter.setItems(owner.fragment.items, true);
                        }
                    }
                    // Set again on every non-empty response, so each listener refers to this
                    // callback.
                    owner.fragment.mXListView.setOnItemClickListener(new OrderItemClickListener(this));
                    owner.fragment.mXListView.setHeaderListener(new HeaderRefreshListener(this));
                    owner.fragment.mXListView.setFooterListener(new FooterLoadListener(this));
                    // Passes the current and total page to the list view, e.g. page 2 of 5.
                    owner.fragment.mXListView.setMoreText(owner.fragment.orderListResponseBean.getResult().getPage(), owner.fragment.orderListResponseBean.getResult().getTotalPage());
                } else if (owner.fragment.items == null || owner.fragment.items.isEmpty()
                        || owner.fragment.orderListResponseBean.getResult() == null
                        || owner.fragment.orderListResponseBean.getResult().getPage() == 1) {
                    // An empty later page keeps the orders already shown.
                    owner.fragment.mListEmpty.setVisibility(View.VISIBLE);
                    owner.fragment.mXListView.setVisibility(View.GONE);
                }
            } else if (owner.fragment.orderListResponseBean.getCode() == 303) {
                // Code 303 shows the server message, then opens login from the fragment.
                Toast.makeText(owner.fragment.getContext(), owner.fragment.orderListResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromFragment(owner.fragment.mThis, owner.fragment.getContext());
            } else {
                Toast.makeText(owner.fragment.getContext(), owner.fragment.orderListResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.fragment.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * Shows the same fixed failure toast whether or not an error object is given.
	 */
	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		((OrderActivity) owner.fragment.getContext()).dismissLoadingDialog((OrderActivity) owner.fragment.getContext());
        if (error == null) {
            Toast.makeText(owner.fragment.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.fragment.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }
	}
}
