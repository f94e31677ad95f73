package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;

final class ChangeBankCardCallback implements HttpCallback {
    private AddBankCardActivity activity;

    ChangeBankCardCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Any success response counts as a completed change. The body is never inspected, so no code
     * is checked.
     */
    @Override
    public final void onSuccess(Object response) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        Toast.makeText(this.activity.getActivity(), "更换银行卡成功", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        // 8 is View.GONE. The error layout is hidden on every failure, before the toast.
        this.activity.mErrorLayout.setVisibility(View.GONE);
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "更换银行卡失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "更换银行卡失败！", Toast.LENGTH_SHORT).show();
    }
}
