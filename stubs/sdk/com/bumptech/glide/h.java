// Stand-in for the image library's obfuscated request manager com.bumptech.glide.h (no such library build here): loads images over http(s), from files, content Uris and resources on background threads and shows them on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class h {

    private static final String TAG = "ImageRequests";
    private static final int TIMEOUT_MILLIS = 15000;

    // 后台加载线程（守护线程，不拦住进程退出）
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-load");
        thread.setDaemon(true);
        return thread;
    });

    private static h sInstance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 每个视图（或目标）最近一次请求的序号；旧请求的结果不再显示
    private final Map<Object, Integer> latest = new WeakHashMap<Object, Integer>();
    private final List<Runnable> pending = new ArrayList<Runnable>();
    private int sequence;
    private boolean paused;

    private h(Context context) {
        this.context = context;
    }

    /**
     * 取应用的请求管理器。
     */
    public static synchronized h b(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (sInstance == null || sInstance.context != app) {
            sInstance = new h(app);
        }
        return sInstance;
    }

    /**
     * 恢复请求：暂停期间排队的加载开始执行。
     */
    public void c() {
        List<Runnable> toRun;
        synchronized (this) {
            paused = false;
            toRun = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable runnable : toRun) {
            EXECUTOR.execute(runnable);
        }
    }

    /**
     * 暂停请求：之后发起的视图加载先排队，直到 c()。
     */
    public synchronized void b() {
        paused = true;
    }

    /** 网络地址（http/https）、文件路径或 Uri 字符串 */
    public DrawableRequest a(String url) {
        return new DrawableRequest(url);
    }

    /** 本地资源 id */
    public DrawableRequest a(Integer resourceId) {
        return new DrawableRequest(resourceId);
    }

    /** 文件或内容 Uri */
    public DrawableRequest a(Uri uri) {
        return new DrawableRequest(uri);
    }

    /**
     * 加载到视图的请求。
     */
    public final class DrawableRequest {
        private final Object model;
        private int placeholderId;
        private int errorId;

        DrawableRequest(Object model) {
            this.model = model;
        }

        /** 占位图 */
        public DrawableRequest c(int resourceId) {
            placeholderId = resourceId;
            return this;
        }

        /** 加载失败时显示的图 */
        public DrawableRequest d(int resourceId) {
            errorId = resourceId;
            return this;
        }

        /** 按位图加载 */
        public BitmapRequest a() {
            return new BitmapRequest(model);
        }

        /** 加载到 view（在主线程调用） */
        public void a(final ImageView view) {
            if (placeholderId != 0) {
                view.setImageResource(placeholderId);
            }
            final int seq = track(view);
            final int error = errorId;
            start(() -> {
                final Bitmap bitmap = loadOrNull(model, 0, 0);
                mainHandler.post(() -> {
                    if (!isLatest(view, seq)) {
                        return;
                    }
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    } else if (error != 0) {
                        view.setImageResource(error);
                    }
                });
            });
        }
    }

    /**
     * 按位图加载的请求。
     */
    public final class BitmapRequest {
        private final Object model;
        private boolean centerCrop;
        private boolean fitCenter;

        BitmapRequest(Object model) {
            this.model = model;
        }

        /** 居中裁剪到目标尺寸 */
        public BitmapRequest a() {
            centerCrop = true;
            fitCenter = false;
            return this;
        }

        /** 等比缩放到目标尺寸以内 */
        public BitmapRequest b() {
            fitCenter = true;
            centerCrop = false;
            return this;
        }

        /** 加载到目标；结果在主线程交给 target.onResourceReady */
        public <T extends com.bumptech.glide.request.target.b> T a(final T target) {
            final ImageView view = target.getView();
            final int seq = track(view);
            final boolean crop = centerCrop;
            final boolean fit = fitCenter;
            start(() -> {
                Bitmap bitmap = loadOrNull(model, 0, 0);
                if (bitmap != null && view != null) {
                    bitmap = transform(bitmap, view.getWidth(), view.getHeight(), crop, fit);
                }
                final Bitmap result = bitmap;
                mainHandler.post(() -> {
                    if (result != null && isLatest(view, seq)) {
                        target.onResourceReady(result);
                    }
                });
            });
            return target;
        }

        /**
         * 后台加载为 width x height 的位图（Integer.MIN_VALUE 为原尺寸）；
         * get() 在加载失败时抛 ExecutionException。
         */
        public Future<Bitmap> b(final int width, final int height) {
            final boolean crop = centerCrop;
            final boolean fit = fitCenter;
            return EXECUTOR.submit(() -> transform(load(model, width, height), width, height, crop, fit));
        }
    }

    private synchronized int track(Object key) {
        int seq = ++sequence;
        if (key != null) {
            latest.put(key, seq);
        }
        return seq;
    }

    private synchronized boolean isLatest(Object key, int seq) {
        if (key == null) {
            return true;
        }
        Integer current = latest.get(key);
        return current != null && current == seq;
    }

    private synchronized void start(Runnable load) {
        if (paused) {
            pending.add(load);
        } else {
            EXECUTOR.execute(load);
        }
    }

    private Bitmap loadOrNull(Object model, int width, int height) {
        try {
            return load(model, width, height);
        } catch (Exception e) {
            Log.w(TAG, "图片加载失败: " + model, e);
            return null;
        }
    }

    private Bitmap load(Object model, int width, int height) throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = decodeResource((Integer) model, width, height);
        } else if (model instanceof Uri) {
            bitmap = decodeUri((Uri) model);
        } else {
            String address = model == null ? "" : model.toString().trim();
            if (address.isEmpty()) {
                throw new IOException("图片地址为空");
            }
            String lower = address.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                bitmap = fetch(address);
            } else if (address.startsWith("/")) {
                bitmap = BitmapFactory.decodeFile(address);
            } else {
                bitmap = decodeUri(Uri.parse(address));
            }
        }
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + model);
        }
        return bitmap;
    }

    private Bitmap decodeUri(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return fetch(uri.toString());
        }
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法打开: " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    // 用系统默认的连接设置（含应用的证书信任设置）取图
    private static Bitmap fetch(String address) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + ": " + address);
                }
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    // 位图资源直接解码；其它资源（如 xml 图形）画成位图
    private Bitmap decodeResource(int resourceId, int width, int height) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getDrawable(resourceId);
        if (drawable == null) {
            throw new IOException("资源不存在: " + resourceId);
        }
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        if (dw <= 0 || dh <= 0) {
            throw new IOException("资源没有尺寸: " + resourceId);
        }
        bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap transform(Bitmap source, int width, int height, boolean centerCrop, boolean fitCenter) {
        if (width <= 0 || height <= 0) {
            return source;
        }
        int sw = source.getWidth();
        int sh = source.getHeight();
        if (centerCrop) {
            if (sw == width && sh == height) {
                return source;
            }
            float scale = Math.max((float) width / sw, (float) height / sh);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - sw * scale) / 2f, (height - sh * scale) / 2f);
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            Bitmap result = Bitmap.createBitmap(width, height, config);
            new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return result;
        }
        if (fitCenter) {
            float scale = Math.min((float) width / sw, (float) height / sh);
            int tw = Math.max(1, Math.round(sw * scale));
            int th = Math.max(1, Math.round(sh * scale));
            if (tw == sw && th == sh) {
                return source;
            }
            return Bitmap.createScaledBitmap(source, tw, th, true);
        }
        return source;
    }
}
