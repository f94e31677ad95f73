/*
 * Switches the add-card form between two modes as the bank name changes. When the typed name is
 * one of the loaded bank names, the sub-bank, province and city rows are hidden and cleared, their
 * ids reset to 0, mRedundant is set to 2 and the button is enabled outright. Otherwise the rows
 * are shown, mRedundant becomes 1 and the button follows editTextVerify.
 */
package com.brirero.wxshop.activity.withdraw;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brirero.wxshop.R;

final class BankNameWatcher implements TextWatcher {
    private AddBankCardActivity activity;

    BankNameWatcher(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // An empty field, or a null mBankNameList before the lookup response arrives, always falls
        // into the full-form branch.
        if (s.length() > 0
                && activity.mBankNameList != null
                && activity.mBankNameList.contains(activity.mBankName
                .getText().toString())) {
            activity.mSubBankLayout.setVisibility(View.GONE);
            activity.mProvinceLayout.setVisibility(View.GONE);
            activity.mCityLayout.setVisibility(View.GONE);

            // Clearing the hidden fields means a later switch back to the full form starts with no
            // leftover sub-bank, province or city.
            activity.mSubBankName.setText("");
            activity.mProvinceTex.setText("");
            activity.mCityTex.setText("");

            activity.strProId = 0;
            activity.strCityId = 0;

            activity.mRedundant = 2;

            activity.mBtn.setBackgroundResource(R.drawable.btn_middle_selector);
            activity.mBtn.setTextColor(ContextCompat.getColor(activity
                    .getActivity(), R.color.white));
            activity.mBtn.setClickable(true);
        } else {
            activity.mSubBankLayout.setVisibility(View.VISIBLE);
            activity.mProvinceLayout.setVisibility(View.VISIBLE);
            activity.mCityLayout.setVisibility(View.VISIBLE);

            // AddBankCardTask and ModifyBankCardTask read mRedundant 1 as the signal to send the
            // sub-bank, location, phone and verification fields.
            activity.mRedundant = 1;

            if (!activity.editTextVerify()) {
                activity.mBtn
                        .setBackgroundResource(R.drawable.btn_middle_selector);
                activity.mBtn.setTextColor(ContextCompat.getColor(activity
                        .getActivity(), R.color.white));
                activity.mBtn.setClickable(true);
            } else {
                activity.mBtn.setBackgroundResource(R.drawable.btn_bar_gray_back);
                activity.mBtn.setTextColor(ContextCompat.getColor(activity
                        .getActivity(), R.color.font_dark_gray_7a));
                activity.mBtn.setClickable(false);
            }
        }
    }
}
