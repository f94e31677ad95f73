/*
 * Handles a tap in the city dialog. Picking a city other than the current one stores its index,
 * name and id in the activity. Tapping the current city only closes the dialog.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.content.DialogInterface;

import com.brirero.wxshop.bean.address.CityBean;

import java.util.ArrayList;

final class CityClickListener implements DialogInterface.OnClickListener {
    private AddAddressActivity activity;

    private ArrayList cities;

    CityClickListener(AddAddressActivity activity,
                      ArrayList list) {
        this.activity = activity;
        this.cities = list;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        if (this.activity.cityIndex != which) {
            this.activity.cityIndex = which;
            this.activity.mCity.setText(((CityBean) this.cities.get(which)).cityName);
            this.activity.strCityId = ((CityBean) this.cities.get(which)).cityId;
            // The old area belongs to the previous city, so a city change clears the area index,
            // id and text.
            this.activity.areaIndex = -1;
            this.activity.strAreaId = -1;
            this.activity.mArea.setText("");
        }
        this.activity.alertDialog2.cancel();
    }
}
