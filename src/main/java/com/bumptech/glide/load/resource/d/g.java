/*
 * Assembles the decoders and encoders for the wrapper type from a bitmap provider and a GIF
 * provider. One c instance, built from each provider's b() decoder and the shared pool, serves as
 * the source decoder. Wrapped by e and then by com.bumptech.glide.load.resource.b.c, the same
 * instance also serves as the File decoder. The result encoder d combines both providers' d()
 * values, and the value from c() comes from the bitmap provider alone.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.h;

import java.io.File;
import java.io.InputStream;

public final class g implements com.bumptech.glide.e.b<h, a_2> {
    private final com.bumptech.glide.load.c<File, a_2> a;
    private final com.bumptech.glide.load.a_2<h> d;
    private final com.bumptech.glide.load.c<h, a_2> b;
    private final com.bumptech.glide.load.a_2<a_2> c;

    public g(com.bumptech.glide.e.b<h, Bitmap> bitmapProvider, com.bumptech.glide.e.b<InputStream, com.bumptech.glide.load.resource.c.b> gifProvider, com.bumptech.glide.load.engine.bitmap_recycle.c bitmapPool) {
        c gifBitmapDecoder = new c(bitmapProvider.b(), gifProvider.b(), bitmapPool);
        this.a = new com.bumptech.glide.load.resource.b.c<>(new e(gifBitmapDecoder));
        this.b = gifBitmapDecoder;
        this.c = new d(bitmapProvider.d(), gifProvider.d());
        this.d = bitmapProvider.c();
    }

    @Override // com.bumptech.glide.e.b
    public final com.bumptech.glide.load.c<File, a_2> a() {
        return this.a;
    }

    @Override // com.bumptech.glide.e.b
    public final com.bumptech.glide.load.c<h, a_2> b() {
        return this.b;
    }

    @Override // com.bumptech.glide.e.b
    public final com.bumptech.glide.load.a_2<h> c() {
        return this.d;
    }

    @Override // com.bumptech.glide.e.b
    public final com.bumptech.glide.load.a_2<a_2> d() {
        return this.c;
    }
}
