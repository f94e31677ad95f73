/*
 * Handles the reply listing the user's bound bank cards for ChooseWithdrawWayActivity. It writes
 * the result into the activity's mList and switches the select button between a change-card label
 * and a bind-card label. It also either builds the list adapter or hides the list. Code 303 sends
 * the user to login, and transport failures hide the card views.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.withdraw.HaveBindingBankCartListBean;
import com.brirero.wxshop.login.LoginRedirect;

final class BindingBankCartListCallback implements HttpCallback {
    private ChooseWithdrawWayActivity activity;

    BindingBankCartListCallback(ChooseWithdrawWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        HaveBindingBankCartListBean bean = (HaveBindingBankCartListBean) response;
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        if (bean.getCode() == 200) {
            // mList is overwritten before it is checked, so a null or empty result also discards
            // any list loaded earlier.
            this.activity.mList = bean.getResult();
            // Both null and size zero count as "no cards". In that case the button shows the
            // bind-card label and the list view is hidden; otherwise initAdapter presents the
            // loaded cards.
            if ((this.activity.mList != null) && (this.activity.mList.size() > 0)) {
                this.activity.mWithdrawSelect.setText("更换银行卡");
                this.activity.initAdapter();
                return;
            }
            this.activity.mWithdrawSelect.setText("绑定银行卡");
            this.activity.mListView.setVisibility(View.GONE);
            return;
        }
        if (bean.getCode() == 303) {
            // These toasts use the application context, while the failure path uses getActivity().
            Toast.makeText(this.activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(this.activity.getActivity());
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        this.activity.dismissLoadingDialog(this.activity.getActivity());
        // A transport failure hides both the card list and mUseNewCard, leaving only the select
        // button visible.
        this.activity.mListView.setVisibility(View.GONE);
        this.activity.mUseNewCard.setVisibility(View.GONE);
        if (error == null) {
            Toast.makeText(this.activity.getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
    }
}
