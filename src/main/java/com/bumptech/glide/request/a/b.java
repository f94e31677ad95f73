/*
 * Cross-fades from the view's current drawable to the new one over 300 ms, or hands off to the
 * delegate when there is nothing to fade from.
 */
package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public final class b<T extends Drawable> implements c<T> {
    private final c<T> a;
    private final int b = 300;

    public b(c<T> delegate) {
        this.a = delegate;
    }

    @Override // com.bumptech.glide.request.a.c
    public final boolean a(T current, c.a_2 adapter) {
        boolean z;
        Drawable currentDrawable = adapter.getCurrentDrawable();
        if (currentDrawable != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{currentDrawable, current});
            // Cross-fade makes the old drawable fade out while the new one fades in, instead of
            // drawing the new one over the old.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(this.b);
            adapter.setDrawable(transitionDrawable);
            z = true;
        } else {
            this.a.a(current, adapter);
            z = false;
        }
        return z;
    }
}
