/*
 * Dialog button handler that opens the barter product-selection screen for the order loaded in
 * OrderGoodsDetailActivity. It builds a fresh OrderBean from that order's detail, copying its
 * items, code and id. The bean is passed as the orderBean extra, with an isPoint flag taken from
 * the order type.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirero.wxshop.activity.afterservice.ApplyBarterSelectProductActivity;
import com.brirero.wxshop.bean.order.OrderBean;

final class OrderBarterClickListener implements DialogInterface.OnClickListener {
    private OrderGoodsDetailActivity activity;

    OrderBarterClickListener(OrderGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the next screen starts.
        dialog.dismiss();
        Intent intent1 = new Intent(activity.getActivity(), ApplyBarterSelectProductActivity.class);
        OrderBean orderResult = new OrderBean();//重新设置传递的orderBean实体类
        // Relies on orderDetailResponseBean and its result having been loaded before this dialog
        // was shown.
        orderResult.setOrderItems(activity.orderDetailResponseBean.getResult().getOrderItems());
        orderResult.setOrderCode(activity.orderDetailResponseBean.getResult().getOrderCode());
        orderResult.setId(Integer.valueOf(activity.orderDetailResponseBean.getResult().getId()));
        //如果为积分兑换订单
        if ("1".equals(activity.orderDetailResponseBean.getResult().getOrderMtype())) {
            // isPoint is true only when the order type is exactly "1". A null type or any other
            // value gives false.
            intent1.putExtra("isPoint", true);
        } else {
            intent1.putExtra("isPoint", false);
        }
        intent1.putExtra("orderBean", orderResult);
        activity.startActivity(intent1);
    }
}
