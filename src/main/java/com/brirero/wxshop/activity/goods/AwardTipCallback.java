/*
 * Handles the server reply to the reward-tip request made from GreatGoodsActivity, and every
 * outcome first dismisses that activity's loading dialog. A 200 reply with a complete tip opens
 * ObtainIntegrationTransparentActivity with the activity's bean and the tip fields. A 303 reply
 * shows the server message and then sends the user to login. Any other code only shows the
 * message, and a failed request shows a fixed failure toast.
 */
package com.brirero.wxshop.activity.goods;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.sign.ObtainIntegrationTransparentActivity;
import com.brirero.wxshop.bean.sign.AwardTipBean;
import com.brirero.wxshop.login.LoginRedirect;

import org.springframework.util.StringUtils;

final class AwardTipCallback implements HttpCallback {

    private GreatGoodsActivity goodsActivity;

    AwardTipCallback(GreatGoodsActivity goodsActivity) { this.goodsActivity = goodsActivity; }

    @Override
    public void onSuccess(Object t) {
        // The HTTP layer must deliver an AwardTipBean here, because any other type makes this cast
        // throw.
        AwardTipBean bean = (AwardTipBean) t;
        goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
        if (bean.getCode() == 200) {
            // The overlay opens only when the image URL, tipText1 and tipText2 are all non-empty;
            // if any of them is null or empty, the reply is dropped without a message.
            if (StringUtils.isEmpty(bean.getResult().getImageUrl())
                    || StringUtils.isEmpty(bean.getResult().getTipText1())
                    || StringUtils.isEmpty(bean.getResult().getTipText2())) {
            } else {
                Intent intent = new Intent(
                        goodsActivity.getActivity(),
                        ObtainIntegrationTransparentActivity.class);
                intent.putExtra("bean", goodsActivity.bean);
                intent.putExtra("imageUrl",
                        bean.getResult().getImageUrl());
                intent.putExtra("tipText0",
                        bean.getResult().getTipText0());
                intent.putExtra("tipText1",
                        bean.getResult().getTipText1());
                intent.putExtra("tipText2",
                        bean.getResult().getTipText2());
                goodsActivity.startActivity(intent);
            }
        } else if (bean.getCode() == 303) {
            Toast.makeText(goodsActivity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            // The toast is shown first so that the server's message is still visible when the
            // login flow starts.
            LoginRedirect.loginFromActivity(goodsActivity.getActivity());
        } else {
            Toast.makeText(goodsActivity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailed(android.support.v7.widget.h.b error) {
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
