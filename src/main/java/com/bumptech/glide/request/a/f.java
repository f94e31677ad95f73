/*
 * Fades the target view in from fully transparent to opaque over 300 ms and always returns false;
 * it does nothing when the adapter has no view.
 */
package com.bumptech.glide.request.a;

import android.view.View;
import android.view.animation.AlphaAnimation;

public final class f<R> implements c<R> {

    static final class a_2 {
    }

    f(a_2 ignored) {
    }

    @Override // com.bumptech.glide.request.a.c
    public final boolean a(R r, c.a_2 adapter) {
        View view = adapter.getView();
        if (view != null) {
            // Clears any running animation so that a repeated call restarts the fade from zero.
            view.clearAnimation();
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300L);
            view.startAnimation(animation);
        }
        return false;
    }
}
