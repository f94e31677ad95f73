/*
 * Sets the sign-in button in UserCenterActivity from the server's sign history. A sign value of
 * "false" shows an active sign button with its icon. A value of "true" shows a greyed, unclickable
 * signed label. Code 303 shows the message and opens login, and other codes or failures only show
 * a message.
 */
package com.brirero.wxshop.activity.activation;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SignHistoryCallback implements HttpCallback {
    private UserCenterActivity activity;

    SignHistoryCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        SignAndShareHistoryBean bean = (SignAndShareHistoryBean) object;

        if (bean.getCode() == 200) {
            // The flag is compared as a string, so any value other than "false" or "true", null
            // included, leaves the button as it was.
            if ("false".equals(bean.getResult().getSign())) {
                activity.mSignLayout.setBackgroundResource(R.drawable.btn);
                // Padding is set after the background because setting a background drawable can
                // replace the view's padding with the drawable's own. The values are pixels, in
                // left, top, right, bottom order.
                activity.mSignLayout.setPadding(10, 4, 10, 4);
                activity.mSignTex.setText("签到");
                activity.mSignTex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_center_sign, 0, 0, 0);
                activity.mSignTex.setClickable(true);
            } else if ("true".equals(bean.getResult().getSign())) {
                activity.mSignLayout.setBackgroundResource(R.drawable.btn_grey);
                activity.mSignLayout.setPadding(10, 4, 10, 4);
                activity.mSignTex.setText("已签到");
                // Clearing the compound drawables removes the sign icon that the unsigned state
                // adds.
                activity.mSignTex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                activity.mSignTex.setClickable(false);
            }
        } else if (bean.getCode() == 303) {
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(activity.getActivity());
        } else {

            Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // This callback dismisses no loading dialog, and it shows the same message whether or not
        // error is null.
        if (error != null) {
            Toast.makeText(activity.getApplicationContext(), "获取签到信息失败！", Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(activity.getApplicationContext(),
                    "获取签到信息失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
