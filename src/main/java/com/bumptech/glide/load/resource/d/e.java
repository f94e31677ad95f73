/*
 * Adapts a plain InputStream to the wrapped decoder by packing it into an h with a null second
 * argument. The identifier passes through unchanged, so both decoders report the same one.
 */
package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.b.h;
import com.bumptech.glide.load.engine.i;

import java.io.IOException;
import java.io.InputStream;

public final class e implements com.bumptech.glide.load.c<InputStream, a_2> {
    private final com.bumptech.glide.load.c<h, a_2> a;

    public e(com.bumptech.glide.load.c<h, a_2> streamDecoder) {
        this.a = streamDecoder;
    }

    @Override // com.bumptech.glide.load.c
    public final i<a_2> a(InputStream inputStream, int width, int height) throws IOException {
        return this.a.a(new h(inputStream, null), width, height);
    }

    @Override // com.bumptech.glide.load.c
    public final String a() {
        return this.a.a();
    }
}
