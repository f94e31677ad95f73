/*
 * After any edit, re-runs the activity's editTextVerify and styles the submit button from the
 * result. False gives the active selector background, white text and a clickable button; true
 * gives the grey background, dark grey text and an unclickable one. beforeTextChanged and
 * onTextChanged do nothing.
 */
package com.brirero.wxshop.activity.withdraw;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.brirero.wxshop.R;

final class EditVerifyWatcher implements TextWatcher {
    private AddBankCardActivity activity;

    EditVerifyWatcher(AddBankCardActivity activity) {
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
            // Clickability is set together with the look so a greyed button cannot be pressed.
            activity.mBtn.setClickable(true);
        } else {
            activity.mBtn.setBackgroundResource(R.drawable.btn_bar_gray_back);
            activity.mBtn.setTextColor(ContextCompat.getColor(activity
                    .getActivity(), R.color.font_dark_gray_7a));
            activity.mBtn.setClickable(false);
        }
    }

}
