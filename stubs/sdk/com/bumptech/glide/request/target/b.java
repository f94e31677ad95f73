// Stand-in for the image library's obfuscated bitmap view target request.target.b (no such library build here): shows a loaded bitmap in its ImageView.
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b {

    protected final ImageView view;

    public b(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    /**
     * 图片加载完成（在主线程上调用）。
     */
    public void onResourceReady(Bitmap resource) {
        setResource(resource);
    }

    /**
     * 把位图放到视图上；子类可改为别的显示方式。
     */
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
