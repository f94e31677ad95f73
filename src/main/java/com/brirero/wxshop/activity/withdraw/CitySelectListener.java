/*
 * Handles a tap in the city picker dialog. A new choice is written to mCityTex and strCityId, and
 * when the typed bank name is not a known bank the submit button is re-evaluated. The dialog held
 * in alertDialog2 is closed on every tap, even when the same city is chosen again.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.address.CityBean;

import java.util.ArrayList;

import org.springframework.util.StringUtils;

final class CitySelectListener implements DialogInterface.OnClickListener {
    private AddBankCardActivity activity;
    /**
     * Holds the CityBean entries shown in the dialog, so which indexes into it directly; because
     * the ArrayList is raw, the casts below are needed.
     */
    private ArrayList cities;

    CitySelectListener(AddBankCardActivity activity, ArrayList cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.cityIndex != which) {
            activity.cityIndex = which;
            activity.mCityTex.setText(((CityBean) cities
                    .get(which)).cityName);
            activity.strCityId = ((CityBean) cities
                    .get(which)).cityId;
            // Only the full form, with a non-empty bank name absent from mBankNameList, needs a
            // city. For a known bank the city rows are hidden and the button state is left alone.
            if (activity.mBankNameList != null
                    && !StringUtils.isEmpty(activity.mBankName.getText()
                    .toString())
                    && !activity.mBankNameList.contains(activity.mBankName
                    .getText().toString())) {
                // This check covers the holder, card number, bank, sub-bank and province only, not
                // editTextVerify, so other fields do not affect the button here.
                if (StringUtils.isEmpty(activity.mCardHolder.getText()
                        .toString())
                        || StringUtils.isEmpty(activity.mCardNO
                        .getText().toString())
                        || StringUtils.isEmpty(activity.mBankName
                        .getText().toString())
                        || StringUtils.isEmpty(activity.mSubBankName
                        .getText().toString())
                        || StringUtils
                        .isEmpty(activity.mProvinceTex.getText()
                                .toString())) {
                    activity.mBtn.setBackgroundResource(R.drawable.btn_bar_gray_back);
                    activity.mBtn.setTextColor(ContextCompat.getColor(
                            activity.getActivity(), R.color.font_dark_gray_7a));
                    activity.mBtn.setClickable(false);
                } else {
                    activity.mBtn.setBackgroundResource(R.drawable.btn_middle_selector);
                    activity.mBtn.setTextColor(ContextCompat.getColor(
                            activity.getActivity(), R.color.white));
                    activity.mBtn.setClickable(true);
                }
            }
        }
        activity.alertDialog2.cancel();
    }
}
