/*
 * Glide bitmap target that shows the loaded bitmap as a circle. setResource wraps it in a
 * RoundedBitmapDrawable marked circular, using context for resources, and sets it on the stored
 * imageView rather than the target's own view; loadCircle passes the same view for both.
 */
package com.brirero.baselib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

final class CircleBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
  private Context context;
  private ImageView imageView;

  CircleBitmapTarget(ImageView view, Context ctx, ImageView imageView) {
    super(view);
    context = ctx;
    this.imageView = imageView;
  }

  @Override protected final void setResource(Bitmap resource) {
    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
    circularBitmapDrawable.setCircular(true);
    imageView.setImageDrawable(circularBitmapDrawable);
  }
}
