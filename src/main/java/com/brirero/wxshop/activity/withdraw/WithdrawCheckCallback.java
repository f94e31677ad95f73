/*
 * Acts on a server yes/no answer from BalanceWithdrawActivity about whether withdrawal is
 * available. Only code 200 with the exact result string "true" starts OpenBankWithdrawTask, and
 * the loading dialog is kept. Any other result, any other code, or a transport failure dismisses
 * the dialog and shows a fixed system-maintenance toast.
 */
package com.brirero.wxshop.activity.withdraw;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;

final class WithdrawCheckCallback implements HttpCallback {
    /**
     * Package-visible because OpenBankWithdrawTask reaches the activity through this field.
     */
    final BalanceWithdrawActivity activity;

    WithdrawCheckCallback(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        CommonIsCouldPlaceOrderBean bean = (CommonIsCouldPlaceOrderBean) response;
        if (bean.getCode() == 200) {
            // Matching is exact and case-sensitive. Only "true" continues, and "false" and any
            // other string both end in the maintenance toast.
            if (bean.getResult().equals("true")) {
                // The dialog stays showing while OpenBankWithdrawTask checks whether bank
                // withdrawal is open.
                new OpenBankWithdrawTask(this).execute(new Integer[0]);
                return;
            }
            if (bean.getResult().equals("false")) {
                this.activity.dismissLoadingDialog(this.activity.getActivity());
                Toast.makeText(this.activity.getActivity(), "系统维护，不可提现！", Toast.LENGTH_SHORT).show();
                return;
            }
            this.activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getActivity(), "系统维护，不可提现！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        Toast.makeText(this.activity.getActivity(), "系统维护，不可提现！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "系统维护，不可提现！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "系统维护，不可提现！", Toast.LENGTH_SHORT).show();
    }
}
