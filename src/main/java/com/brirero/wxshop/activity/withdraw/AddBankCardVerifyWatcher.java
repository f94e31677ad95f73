/*
 * Keeps the submit button in step with the form after each edit. When the activity's
 * editTextVerify returns false, the button gets the active background and white text and becomes
 * clickable; otherwise it is greyed and made unclickable. Only afterTextChanged does any work; the
 * other two callbacks are empty.
 */
package com.brirero.wxshop.activity.withdraw;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.brirero.wxshop.R;

final class AddBankCardVerifyWatcher implements TextWatcher {
    private AddBankCardActivity activity;

    AddBankCardVerifyWatcher(AddBankCardActivity activity) {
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
        if (!activity.editTextVerify()
                ) {
            activity.mBtn.setBackgroundResource(R.drawable.btn_middle_selector);
            activity.mBtn.setTextColor(ContextCompat.getColor(activity
                    .getActivity(), R.color.white));
            // Toggling clickability, not only the colours, is what stops a greyed button from
            // being pressed.
            activity.mBtn.setClickable(true);
        } else {
            activity.mBtn.setBackgroundResource(R.drawable.btn_bar_gray_back);
            activity.mBtn.setTextColor(ContextCompat.getColor(activity
                    .getActivity(), R.color.font_dark_gray_7a));
            activity.mBtn.setClickable(false);
        }
    }

}
