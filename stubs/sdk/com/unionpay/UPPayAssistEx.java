// Stand-in for the UnionPay payment plugin's UPPayAssistEx (no payment plugin here): starts nothing and answers that the plugin is not installed, so nothing is paid.
package com.unionpay;

import android.app.Activity;

public final class UPPayAssistEx {

    /** 支付控件未安装 */
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    /**
     * 启动银联支付；这里没有支付控件，不启动任何界面。
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
