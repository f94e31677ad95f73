/*
 * Opens the after-service detail screen for the tapped row and passes the row's back-order id as
 * the string extra "orderId". Taps that fall inside the fragment's fast-click window are ignored.
 */
package com.brirero.wxshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirero.wxshop.activity.afterservice.AfterServiceDetailActivity;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;

/**
 * 点击订单列表选项
 */
class AfterServiceItemClickListener implements AdapterView.OnItemClickListener {

    final AfterServiceListCallback callback;

    AfterServiceItemClickListener(AfterServiceListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        
        // isNotFastClick both checks and records the click time, so only the first of two taps
        // within DELAY opens a screen.
        if (callback.task.fragment.isNotFastClick()) {
            Intent intent = new Intent();
            intent.setClass(callback.task.fragment.getContext(), AfterServiceDetailActivity.class);
            // Concatenating with an empty string makes the extra a String.
            intent.putExtra("orderId", "" + ((OrderAfterServiceBean) parent
                    .getItemAtPosition(position)).getBackOrderId());
            callback.task.fragment.getContext().startActivity(intent);
        }
        
    }
    
}
