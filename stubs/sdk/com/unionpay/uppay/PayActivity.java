// Stand-in for the UnionPay payment plugin's pay screen (no payment plugin here): it pays nothing and hands back pay_result "fail"; only test code may set it (by reflection) to answer "success".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PAY_RESULT = "pay_result";

    // 支付一律回应未支付；只有测试代码可以（通过反射）把它改成已支付
    private static boolean payAnswerPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        // 没有交易流水号时无法支付
        boolean paid = payAnswerPaid && getIntent().getStringExtra(EXTRA_TN) != null;
        data.putExtra(EXTRA_PAY_RESULT, paid ? "success" : "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
