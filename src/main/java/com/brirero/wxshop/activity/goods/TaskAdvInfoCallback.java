/*
 * Handles the reply to the task-advert request from GreatGoodsActivity, and each outcome dismisses
 * the activity's loading dialog first. Code 200 opens SignCommonTransparentActivity with signShare
 * 0, the activity's bean, and the result's image, title, url and two task tips. Code 303 shows the
 * server message and starts login, other codes only show the message, and a failed request shows a
 * fixed toast.
 */
package com.brirero.wxshop.activity.goods;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.sign.SignCommonTransparentActivity;
import com.brirero.wxshop.bean.sign.TaskAdvInfoBean;
import com.brirero.wxshop.login.LoginRedirect;

final class TaskAdvInfoCallback implements HttpCallback {

    private GreatGoodsActivity goodsActivity;

    TaskAdvInfoCallback(GreatGoodsActivity goodsActivity) { this.goodsActivity = goodsActivity; }

    @Override
    public void onSuccess(Object t) {
        TaskAdvInfoBean bean = (TaskAdvInfoBean) t;
        goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
        // Unlike the award-tip reply, no result field is checked here, so getResult() must be
        // non-null whenever the code is 200.
        if (bean.getCode() == 200) {
            Intent intent = new Intent(goodsActivity.getActivity(),
                    SignCommonTransparentActivity.class);
            intent.putExtra("signShare", 0);
            intent.putExtra("bean", goodsActivity.bean);
            intent.putExtra("image", bean.getResult().getImage());
            intent.putExtra("taskTip2", bean
                    .getResult().getTaskTip2());
            intent.putExtra("url", bean.getResult().getUrl());
            intent.putExtra("title", bean.getResult()
                    .getTitle());
            intent.putExtra("taskTip1", bean
                    .getResult().getTaskTip1());
            goodsActivity.startActivity(intent);
        } else if (bean.getCode() == 303) {
            Toast.makeText(goodsActivity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(goodsActivity.getActivity());
        }else {
            Toast.makeText(goodsActivity.getApplicationContext(),bean.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailed(android.support.v7.widget.h.b error) {
        // Dismissing the dialog before anything else means it does not stay on screen after a
        // failure.
        goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
        if (error != null) {
            Toast.makeText(goodsActivity.getApplicationContext(), "获取信息失败！",
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(goodsActivity.getApplicationContext(), "获取信息失败！", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
