/*
 * Decodes a source into a wrapper that holds either an animated result or a bitmap resource. The
 * public a(h, int, int) borrows a byte buffer and wraps the source's stream in a buffered stream.
 * It reads the header and sends GIF data to the second decoder. It falls back to the bitmap
 * decoder through the private b when the type differs, the GIF decoder gives null, or the source
 * has no stream. The identifier joins both decoders' identifiers and is cached after the first
 * call.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.h;
import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class c implements com.bumptech.glide.load.c<h, com.bumptech.glide.load.resource.d.a_2> {
    /**
     * Cached identifier; it is null until a() first runs.
     */
    private String d;
    private final com.bumptech.glide.load.c<h, Bitmap> a;
    private final com.bumptech.glide.load.engine.bitmap_recycle.c c;
    private final com.bumptech.glide.load.c<InputStream, com.bumptech.glide.load.resource.c.b> b;

    // The nested helpers are instantiated once; the instances are not kept.
    static {
        new b();
        new a_2();
    }

    /**
     * Delegates to the private constructor; its byte argument is never read.
     */
    public c(com.bumptech.glide.load.c<h, Bitmap> bitmapDecoder, com.bumptech.glide.load.c<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.engine.bitmap_recycle.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, (byte) 0);
    }

    static final class b {
    }

    static final class a_2 {
    }

    private c(com.bumptech.glide.load.c<h, Bitmap> bitmapDecoder, com.bumptech.glide.load.c<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.engine.bitmap_recycle.c bitmapPool, byte unused) {
        this.a = bitmapDecoder;
        this.b = gifDecoder;
        this.c = bitmapPool;
    }

    @Override // com.bumptech.glide.load.c
    public final i<com.bumptech.glide.load.resource.d.a_2> a(h source, int width, int height) throws IOException {
        com.bumptech.glide.load.resource.d.a_2 wrapper;
        com.bumptech.glide.g.a_2 bytePool = com.bumptech.glide.g.a_2.a();
        // The borrowed buffer backs the buffered stream. The finally block returns it to the pool
        // on every exit, including a thrown IOException.
        byte[] bytes = bytePool.b();
        try {
            if (source.a() != null) {
                InputStream stream = source.a();
                RecyclableBufferedInputStream recyclableBufferedInputStream = new RecyclableBufferedInputStream(stream, bytes);
                // Marking before parsing lets reset rewind the stream, so the chosen decoder reads
                // from the first byte rather than from after the header.
                recyclableBufferedInputStream.mark(2048);
                ImageHeaderParser.ImageType type = new ImageHeaderParser(recyclableBufferedInputStream).a();
                recyclableBufferedInputStream.reset();
                wrapper = null;
                if (type == ImageHeaderParser.ImageType.GIF) {
                    i<com.bumptech.glide.load.resource.c.b> gifResource = this.b.a(recyclableBufferedInputStream, width, height);
                    if (gifResource != null) {
                        com.bumptech.glide.load.resource.c.b gifDrawable = gifResource.b();
                        // When e() exceeds 1 the GIF resource is kept. Otherwise the value from
                        // b() is wrapped with the bitmap pool and stored as a bitmap resource.
                        if (gifDrawable.e() > 1) {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(null, gifResource);
                        } else {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(new com.bumptech.glide.load.resource.bitmap.c(gifDrawable.b(), this.c), null);
                        }
                    }
                }
                if (wrapper == null) {
                    // Reuses the buffered, rewound stream rather than the raw one, because the raw
                    // stream has already been read into the buffer; source.b() is carried over.
                    wrapper = b(new h(recyclableBufferedInputStream, source.b()), width, height);
                }
            } else {
                wrapper = b(source, width, height);
            }
            // Returns null when neither decoder produced a result.
            return wrapper != null ? new com.bumptech.glide.load.resource.d.b(wrapper) : null;
        } finally {
            bytePool.a(bytes);
        }
    }

    @Override // com.bumptech.glide.load.c
    public final String a() {
        if (this.d == null) {
            // The GIF decoder's identifier comes first; for example, identifiers "gif" and "bmp"
            // give "gifbmp".
            this.d = this.b.a() + this.a.a();
        }
        return this.d;
    }

    /**
     * Runs the bitmap decoder and puts its result in the wrapper's first slot; it returns null if
     * the decoder did.
     */
    private com.bumptech.glide.load.resource.d.a_2 b(h source, int width, int height) throws IOException {
        i<Bitmap> bitmapResource = this.a.a(source, width, height);
        if (bitmapResource != null) {
            return new com.bumptech.glide.load.resource.d.a_2(bitmapResource, null);
        }
        return null;
    }
}
