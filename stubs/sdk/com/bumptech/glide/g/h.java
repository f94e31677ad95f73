// Stand-in for the image library's obfuscated util class g.h (no such library build here): c() tells whether the caller runs on the main thread.
package com.bumptech.glide.g;

import android.os.Looper;

public final class h {

    private h() {
    }

    /**
     * 是否在主线程上。
     */
    public static boolean c() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
