/*
 * Turns the version reply into the next step of the launch screen. A code of 200 with a newer
 * server version shows an upgrade dialog. Every other outcome (a server error code, an equal or
 * older version, or a failed request) shows a toast where needed and sends message 0 after 2
 * seconds, which opens the user center. The enforce flag picks the dialog's buttons: "0" pairs
 * download with exit, and any other value pairs download with cancel.
 */
package com.brirero.wxshop.activity;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.util.AppUpdater;
import com.brirero.wxshop.bean.UpgradeResultBean;
import com.brirero.wxshop.dialog.CommonDialog;

final class UpgradeCheckCallback implements HttpCallback {
    final AppInitActivity activity;

    UpgradeCheckCallback(final AppInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object objData) {
        final UpgradeResultBean bean = (UpgradeResultBean) objData;
        if (bean.getCode() == 200) {
            // The server version string is parsed as an int, so a non-numeric value throws here;
            // e.g. "12" against installed code 11 shows a dialog, while "11" does not.
            if (Integer.valueOf(bean.getResult().getVersion()) > AppUpdater
                    .getVersionCode(activity.getActivity())) {
                if (bean.getResult().getEnforce().equals("0")) {
                    final CommonDialog.Builder builder = new CommonDialog.Builder(
                            activity.getActivity());
                    builder.setMessage(bean.getResult().getDescription() + "\n是否升级新版本");
                    builder.setPositiveButton("确定", new EnforcedUpgradeClickListener(this, bean));
                    builder.setNegativeButton("退出", new ExitClickListener(this));
                    // Not cancelable, so the user must pick one of the two buttons to leave the
                    // dialog.
                    builder.setCancelable(false);
                    if (activity.isValidContext(activity.getActivity())) {
                        builder.create().show();
                    }
                } else {
                    final CommonDialog.Builder builder = new CommonDialog.Builder(
                            activity.getActivity());
                    builder.setMessage(bean.getResult().getDescription() + "\n" + "是否升级新版本");
                    builder.setPositiveButton("确定", new OptionalUpgradeClickListener(this, bean));
                    builder.setNegativeButton("取消", new CancelUpgradeClickListener(this));
                    builder.setCancelable(false);

                    if (activity.isValidContext(activity.getActivity())) {
                        builder.create().show();
                    }
                }
            } else {// 没有新版本
                activity.mHandler.sendEmptyMessageDelayed(0, 2000);
            }
        } else {// 运维服务器下发错误提示
            // Shows the message text the server sent along with its non-200 code.
            Toast.makeText(activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            activity.mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public final void onFailed(final android.support.v7.widget.h.b error) {
        // Both branches show the same toast, so the error's contents don't change the outcome.
        if (error == null) {
            Toast.makeText(activity.getActivity(), "版本信息获取失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivity(), "版本信息获取失败", Toast.LENGTH_SHORT).show();
        }
        activity.mHandler.sendEmptyMessageDelayed(0, 2000);
    }
}
