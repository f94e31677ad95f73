/*
 * Receives the bank-name lookup response and fills the bank-name field's adapter with the returned
 * names. It keeps them in mBankNameList for the watchers and pickers that test whether a typed
 * name is known, then calls initView. Any failure shows a toast and finishes the activity.
 */
package com.brirero.wxshop.activity.withdraw;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.AddBankAdapter;
import com.brirero.wxshop.bean.withdraw.BankMatchingBean;

import java.util.ArrayList;
import java.util.Arrays;

final class AddBankMatchingCallback implements HttpCallback {
    private AddBankCardActivity activity;

    AddBankMatchingCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        BankMatchingBean bankBean = (BankMatchingBean) response;
        activity.dismissLoadingDialog(activity.getActivity());
        String[] bankListString = bankBean.getBankNameList();
        // The array is copied into an ArrayList so it can be handed to AddBankAdapter and searched
        // with contains.
        activity.mBankNameList = new ArrayList<String>(Arrays.asList(bankListString));
        AddBankAdapter addBankAdapter = new AddBankAdapter(activity.getActivity(), activity.mBankNameList);
        activity.mBankName.setAdapter(addBankAdapter);
        // initView runs only after the adapter and mBankNameList are in place.
        activity.initView();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        activity.dismissLoadingDialog(activity.getActivity());
        // Any failure finishes the activity, since the form cannot work without the bank list.
        if (error == null) {
            Toast.makeText(activity.getActivity(), "获取银行卡信息失败！", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity.getActivity(), "获取银行卡信息失败！", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
