/*
 * Click listener that dismisses its dialog whichever button was pressed.
 */
package com.brirero.wxshop.activity.shopcart;

import android.content.DialogInterface;

/**
 * 什么都不做，取消对话框就可以
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
