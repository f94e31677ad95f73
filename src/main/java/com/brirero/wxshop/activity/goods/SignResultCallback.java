/*
 * Sign-in reply handler for the goods screen. A 200 reply stores the result in goodsActivity.bean.
 * Then it either fetches the task ad, reports failure, or marks the screen signed and shows the
 * award tip. 303 shows the server message and opens login; other codes and request failures show a
 * toast. The ad-fetch path leaves the loading dialog showing; the failure, login and award paths
 * dismiss it.
 */
package com.brirero.wxshop.activity.goods;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SignResultCallback implements HttpCallback {

    final GreatGoodsActivity goodsActivity;

    SignResultCallback(GreatGoodsActivity goodsActivity) { this.goodsActivity = goodsActivity; }

    @Override
    public void onSuccess(Object t) {
        // The cast fails if the request was made with another response type.
        com.brirero.wxshop.bean.sign.SignAndShareHistoryBean bean = (SignAndShareHistoryBean) t;
        if (bean.getCode() == 200) {
            // Stored before any branch, even when sign is "false".
            goodsActivity.bean = bean.getResult();
            // Signed with share 0: the ad info is fetched next, and the loading dialog stays up.
            if ("true".equals(bean.getResult().getSign())
                    && bean.getResult().getShare() == 0) {
                new TaskAdvInfoTask(this).execute(new Integer[0]);
            } else if ("false".equals(bean.getResult().getSign())) {
                goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
                Toast.makeText(goodsActivity.getActivity(), "签到失败！", Toast.LENGTH_SHORT)
                        .show();
            } else if ("true".equals(bean.getResult().getSign())
                    && bean.getResult().getShare() > 0) {
                // Reached for sign "true" with share above 0; a negative share or any other sign
                // string matches no branch and leaves the dialog open.
                goodsActivity.showSign(false);
                goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
                // 签到且已分享：获得奖励，显示奖励提示
                goodsActivity.awardTip();
            }
        } else if (bean.getCode() == 303) {
            // 303: the server's message is shown, then LoginRedirect opens the login screen.
            goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
            Toast.makeText(goodsActivity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(goodsActivity.getActivity());
        } else {
            // Any other code shows the server's msg text.
            goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
            Toast.makeText(goodsActivity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(android.support.v7.widget.h.b error) {

        goodsActivity.dismissLoadingDialog(goodsActivity.getActivity());
        // Both branches show the same text, so the content of error is not used.
        if (error != null) {
            Toast.makeText(goodsActivity.getApplicationContext(), "签到失败！",
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(goodsActivity.getApplicationContext(), "签到失败！", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
