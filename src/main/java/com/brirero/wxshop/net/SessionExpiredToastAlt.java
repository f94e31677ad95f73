/*
 * Shows the same long login-expired toast as SessionExpiredToast; TokenVerifier posts it when the
 * refresh request throws.
 */
package com.brirero.wxshop.net;

import android.widget.Toast;

final class SessionExpiredToastAlt implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(TokenVerifier.currentActivity, "登陆失效，请重新登陆", Toast.LENGTH_LONG).show();
    }
}
