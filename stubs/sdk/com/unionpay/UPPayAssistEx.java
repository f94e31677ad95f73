// Stand-in for the UnionPay payment plugin's UPPayAssistEx (no payment plugin here): starts the plugin's pay screen (uppay.PayActivity, its own stand-in) for a result, as the plugin does; that screen answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    /** 支付控件未安装 */
    public static final int PLUGIN_NOT_FOUND = -1;
    /** 已启动支付控件 */
    public static final int PLUGIN_VALID = 0;
    /** 支付结果回到 onActivityResult 时的 requestCode */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /**
     * 启动银联支付：打开支付控件的界面，结果（pay_result）回到 activity 的 onActivityResult。
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        if (activity == null || tn == null || tn.isEmpty()) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_TN, tn);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
