/*
 * Title-bar click handler. It shows the activity's loading dialog first, then starts a SignTask
 * built from this handler, whose goodsActivity field holds the screen.
 */
package com.brirero.wxshop.activity.goods;

import android.view.View;

/**
 * 精选好物标题栏“签到”点击：显示加载框并签到
 */
final class GreatGoodsSignHandler implements View.OnClickListener {

    final GreatGoodsActivity goodsActivity;

    GreatGoodsSignHandler(GreatGoodsActivity goodsActivity) {
        this.goodsActivity = goodsActivity;
    }

    @Override
    public void onClick(View v) {
        goodsActivity.showLoadingDialog(goodsActivity.getActivity());
        new SignTask(this).execute();
    }
}
