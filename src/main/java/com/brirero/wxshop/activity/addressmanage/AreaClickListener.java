package com.brirero.wxshop.activity.addressmanage;

import android.content.DialogInterface;

import com.brirero.wxshop.bean.address.AreaBean;

import java.util.ArrayList;

/**
 * The area is the last level, so a pick has nothing below it to clear.
 */
final class AreaClickListener implements DialogInterface.OnClickListener {
    private AddAddressActivity activity;

    private ArrayList areas;

    AreaClickListener(AddAddressActivity activity,
                      ArrayList list) {
        this.activity = activity;
        this.areas = list;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        // which is a position in the areas list given when the dialog was built, and it also
        // becomes areaIndex.
        if (this.activity.areaIndex != which) {
            this.activity.areaIndex = which;
            this.activity.mArea.setText(((AreaBean) this.areas.get(which)).areaName);
            this.activity.strAreaId = ((AreaBean) this.areas.get(which)).areaId;
        }
        // The dialog closes even when the same area is picked again.
        this.activity.alertDialog3.cancel();
    }
}
