/*
 * Acts on a server yes/no answer from BalanceWithdrawActivity about whether withdrawal business is
 * open. Only code 200 with the exact result string "true" starts CashBankTask to submit the bank
 * withdrawal, and the loading dialog stays up. Every other outcome, including transport failure,
 * dismisses the dialog and shows the same fixed business-closed toast.
 */
package com.brirero.wxshop.activity.withdraw;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;

final class WithdrawBusinessCheckCallback implements HttpCallback {
    /**
     * Package-visible because CashBankTask reads the activity and its withdrawal fields through
     * this field.
     */
    final BalanceWithdrawActivity activity;

    WithdrawBusinessCheckCallback(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        CommonIsCouldPlaceOrderBean bean = (CommonIsCouldPlaceOrderBean) response;
        if (bean.getCode() == 200) {
            // The result is compared as a string. For example, "true" proceeds, while "false",
            // "TRUE" or any other text all end at the same closed toast.
            if (bean.getResult().equals("true")) {
                // The loading dialog is not dismissed on this path and stays up while CashBankTask
                // runs.
                new CashBankTask(this).execute(new Integer[0]);
                return;
            }
            if (bean.getResult().equals("false")) {
                this.activity.dismissLoadingDialog(this.activity.getActivity());
                Toast.makeText(this.activity.getActivity(), "提现业务暂时关闭，不可提现！", Toast.LENGTH_SHORT).show();
                return;
            }
            this.activity.dismissLoadingDialog(this.activity.getActivity());
            Toast.makeText(this.activity.getActivity(), "提现业务暂时关闭，不可提现！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        Toast.makeText(this.activity.getActivity(), "提现业务暂时关闭，不可提现！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "提现业务暂时关闭，不可提现！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "提现业务暂时关闭，不可提现！", Toast.LENGTH_SHORT).show();
    }
}
