/*
 * Handles the reply to the shake QR-code check started by a ShakeQrCodeTask, reaching the activity
 * through that task's userCenterActivity field. A code 200 reply is routed by its status: "1"
 * opens ShakeActivity and other statuses show a message. Code 303 sends the user to login, while
 * other codes, a null reply or a failed request show a toast.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.shake.ShakeActivity;
import com.brirero.wxshop.bean.shake.ShakeQrCodeRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ShakeQrCodeCallback implements HttpCallback {
    private ShakeQrCodeTask host;

    ShakeQrCodeCallback(ShakeQrCodeTask task) {
        this.host = task;
    }

    @Override
    public final void onSuccess(Object result) {
        ShakeQrCodeRequestBean shakeQrCodeRequestBean = (ShakeQrCodeRequestBean) result;
        if (shakeQrCodeRequestBean != null) {
            if (shakeQrCodeRequestBean.getCode() == 200) {
                // Comparing with the literal first means a null status does not throw here and
                // falls through to the not-started message.
                if ("1".equals(shakeQrCodeRequestBean.getResult().getStatus())) {
                    Intent intent = new Intent(host.userCenterActivity.getActivity(), ShakeActivity.class);
                    // The lottery id travels to ShakeActivity as the "lotteryId" intent extra.
                    intent.putExtra("lotteryId", shakeQrCodeRequestBean.getResult().getLotteryId());
                    host.userCenterActivity.startActivity(intent);
                } else if ("2".equals(shakeQrCodeRequestBean.getResult().getStatus())) {
                    // Status "2" reports being outside the activity's time range and "3" a wrong
                    // QR code; any other status reports the activity as not started.
                    host.userCenterActivity.showMessage("不在活动时间范围内");
                } else if ("3".equals(shakeQrCodeRequestBean.getResult().getStatus())) {
                    host.userCenterActivity.showMessage("二维码错误");
                } else {
                    host.userCenterActivity.showMessage("活动未开启");
                }
            } else if (shakeQrCodeRequestBean.getCode() == 303) {
                Toast.makeText(host.userCenterActivity.getActivity(), shakeQrCodeRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromActivity(host.userCenterActivity.getActivity());
            } else {
                // Codes other than 200 and 303, like the null and failure cases, toast through the
                // application context rather than the activity.
                Toast.makeText(App.getContext(), shakeQrCodeRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // The same generic failure toast is shown whether or not an error object arrives.
        if (error == null) {
            Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(App.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    }
}
