/*
 * Handles a tap in the province picker. A new province from listBean, which AddBankCardInitTask
 * loads, updates mProvinceTex and strProId and clears the chosen city. In the full form the button
 * is greyed until a city is picked again. alertDialog1 is closed on every tap.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import com.brirero.wxshop.R;

import org.springframework.util.StringUtils;

final class ProvinceSelectListener implements DialogInterface.OnClickListener {
    private AddBankCardActivity activity;

    ProvinceSelectListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.proIndex != which) {
            activity.proIndex = which;
            activity.mProvinceTex.setText(activity.listBean.provinces.get(which).provinceName);
            activity.strProId = activity.listBean.provinces.get(which).provinceId;
            // The city depends on the province, so cityIndex and strCityId drop to -1 and the city
            // text is cleared. With cityIndex at -1, the city picker treats any index as a new
            // choice.
            activity.cityIndex = -1;
            activity.strCityId = -1;
            activity.mCityTex.setText("");

            if (activity.mBankNameList != null
                    && !StringUtils.isEmpty(activity.mBankName.getText()
                    .toString())
                    && !activity.mBankNameList.contains(activity.mBankName
                    .getText().toString())) {
                activity.mBtn.setBackgroundResource(R.drawable.btn_bar_gray_back);
                activity.mBtn.setTextColor(ContextCompat.getColor(
                        activity.getActivity(), R.color.font_dark_gray_7a));
                activity.mBtn.setClickable(false);

            }
        }
        activity.alertDialog1.cancel();
    }
}
