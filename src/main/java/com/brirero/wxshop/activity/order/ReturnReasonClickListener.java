/*
 * Dialog button handler that opens the return-reason screen for the order loaded in
 * OrderGoodsDetailActivity, without a product-selection step. Its arguments travel in a Bundle
 * stored under the extra key "bundle".
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.brirero.wxshop.activity.afterservice.ApplyReturnSalesReasonActivity;
import com.brirero.wxshop.app.WxshopApp;

final class ReturnReasonClickListener implements DialogInterface.OnClickListener {
    private OrderGoodsDetailActivity activity;

    ReturnReasonClickListener(OrderGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WxshopApp app = (WxshopApp) activity.getApplicationContext();
        Intent intent = new Intent(activity.getActivity(), ApplyReturnSalesReasonActivity.class);
        Bundle bundle = new Bundle();
        // Concatenating with "" always yields a string, which becomes "null" if the order code is
        // null.
        bundle.putString("orderCode", "" + activity.orderDetailResponseBean.getResult().getOrderCode());
        // applyId is the id from the user info that the app loads for this activity.
        bundle.putString("applyId", app.loadUserInfo(activity.getActivity()).getId());
        // No selected-item list is passed, and signalBack is set to true for the reason screen.
        bundle.putSerializable("mApplyOrderBeanList", null);
        bundle.putBoolean("signalBack", true);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }
}
