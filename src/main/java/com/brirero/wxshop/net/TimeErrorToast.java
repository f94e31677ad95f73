/*
 * Shows a long toast about the phone's clock on TokenVerifier's current activity when the token's
 * age level is 0.
 */
package com.brirero.wxshop.net;

import android.widget.Toast;

final class TimeErrorToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(TokenVerifier.currentActivity, "抱歉你手机的时钟出现了问题", Toast.LENGTH_LONG).show();
    }
}
