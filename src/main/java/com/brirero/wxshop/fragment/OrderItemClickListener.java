/*
 * Opens the order goods detail screen for the tapped row and passes the order's id as the string
 * extra "orderId". Taps inside the fragment's fast-click window are dropped. It reaches
 * GoodsFragment through the callback's owner field.
 */
package com.brirero.wxshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirero.wxshop.activity.order.OrderGoodsDetailActivity;
import com.brirero.wxshop.bean.order.OrderBean;

/**
 * 点击订单列表选项
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListCallback callback;

    OrderItemClickListener(OrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        
        // The check also records the tap time, so a double tap opens only one screen.
        if (callback.owner.fragment.isNotFastClick()) {
            Intent intent = new Intent();
            intent.setClass(callback.owner.fragment.getContext(), OrderGoodsDetailActivity.class);
            intent.putExtra("orderId", "" + ((OrderBean) parent
                    .getItemAtPosition(position)).getId());
            callback.owner.fragment.getContext().startActivity(intent);
        }
        
    }
    
}
