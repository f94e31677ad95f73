/*
 * Dialog button handler that only dismisses the dialog it belongs to and does nothing else.
 */
package com.brirero.wxshop.activity.order;

import android.content.DialogInterface;

final class GoodsDetailDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
