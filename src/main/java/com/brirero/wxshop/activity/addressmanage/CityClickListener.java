package com.brirero.wxshop.activity.addressmanage;

import android.content.DialogInterface;

import com.brirero.wxshop.bean.address.CityBean;

import java.util.ArrayList;

final class CityClickListener implements DialogInterface.OnClickListener {
    private AddAddressActivity activity;

    private ArrayList cities;

    CityClickListener(AddAddressActivity paramAddAddressActivity,
                      ArrayList paramArrayList) {
        this.activity = paramAddAddressActivity;
        this.cities = paramArrayList;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        // Picking the same city again keeps the area. Picking a different city clears only the
        // area: its index and id become -1 and its text empty, so judgeEditText blocks submission
        // until it is picked again.
        if (this.activity.cityIndex != paramInt) {
            this.activity.cityIndex = paramInt;
            this.activity.mCity.setText(((CityBean) this.cities.get(paramInt)).cityName);
            this.activity.strCityId = ((CityBean) this.cities.get(paramInt)).cityId;
            this.activity.areaIndex = -1;
            this.activity.strAreaId = -1;
            this.activity.mArea.setText("");
        }
        // The dialog closes after any pick.
        this.activity.alertDialog2.cancel();
    }
}
