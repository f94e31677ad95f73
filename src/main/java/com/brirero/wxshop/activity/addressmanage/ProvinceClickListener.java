/*
 * Handles a tap in the province dialog. Choosing a different province stores its index, name and
 * id from listBean, and resets city and area to -1 with empty text, since they belonged to the old
 * province. Tapping the current province only closes the dialog.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.content.DialogInterface;

final class ProvinceClickListener implements DialogInterface.OnClickListener {
    private AddAddressActivity activity;

    ProvinceClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        if (this.activity.proIndex != which) {
            this.activity.proIndex = which;
            this.activity.mProvince.setText(this.activity.listBean.provinces.get(which).provinceName);
            this.activity.strProId = this.activity.listBean.provinces.get(which).provinceId;
            this.activity.cityIndex = -1;
            this.activity.strCityId = -1;
            this.activity.mCity.setText("");
            this.activity.areaIndex = -1;
            this.activity.strAreaId = -1;
            this.activity.mArea.setText("");
        }
        this.activity.alertDialog1.cancel();
    }
}
