/*
 * Dialog button handler that opens the return product-selection screen for the order loaded in
 * OrderGoodsDetailActivity. It passes a new OrderBean holding the order's items and code, plus an
 * isPoint flag.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirero.wxshop.activity.afterservice.ApplyReturnSalesSelectProductActivity;
import com.brirero.wxshop.bean.order.OrderBean;

final class OrderReturnSalesClickListener implements DialogInterface.OnClickListener {
    private OrderGoodsDetailActivity activity;

    OrderReturnSalesClickListener(OrderGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the next screen starts.
        dialog.dismiss();
        Intent intent = new Intent(activity.getActivity(), ApplyReturnSalesSelectProductActivity.class);
        OrderBean orderResult = new OrderBean();//重新设置传递的orderBean实体类
        // Relies on the detail result already being loaded; only items and code are set on this
        // bean.
        orderResult.setOrderItems(activity.orderDetailResponseBean.getResult().getOrderItems());
        orderResult.setOrderCode(activity.orderDetailResponseBean.getResult().getOrderCode());
        //如果为积分兑换订单
        if ("1".equals(activity.orderDetailResponseBean.getResult().getOrderMtype())) {
            // isPoint is true only when the order type is exactly "1"; null or any other value
            // gives false.
            intent.putExtra("isPoint", true);
        } else {
            intent.putExtra("isPoint", false);
        }
        intent.putExtra("orderBean", orderResult);
        activity.startActivity(intent);
    }
}
