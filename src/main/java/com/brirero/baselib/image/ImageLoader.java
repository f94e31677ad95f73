/*
 * Static helpers that load images with Glide, always through the application context, so requests
 * follow the application's lifecycle rather than the caller's activity. The view methods load
 * asynchronously, while the bitmap methods block and return null on failure.
 */
package com.brirero.baselib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brirero.baselib.R;
import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

/**
 * 加载网络图片
 *
 */
public final class ImageLoader {
  // 加载网络图片
  public static void load(Context ctx, String url, ImageView imgView) {
    Glide.with(ctx.getApplicationContext()).load(url).into(imgView);
  }

  // 直接加载网络图片
  public static void loadDirect(Context ctx, String url, ImageView imgView) {
    Glide.with(ctx.getApplicationContext()).load(url).into(imgView);
  }

  // 加载网络图片，替换占位符
  public static void loadWithPlaceholder(Context ctx, String url, ImageView imgView, int placeHoderImgId) {
    // The same drawable serves as placeholder while loading and as fallback on error.
    Glide.with(ctx.getApplicationContext()).load(url).placeholder(placeHoderImgId).error(placeHoderImgId).into(imgView);
  }

  // 加载网络头像
  public static void loadCircle(Context ctx, String url, ImageView imgView) {

    Glide.with(ctx.getApplicationContext())
        .load(url)
        .asBitmap()
        .centerCrop()
        .into(new CircleBitmapTarget(imgView, ctx, imgView));
  }

  //直接加载位图
  public static Bitmap loadBitmap(Context ctx, String url) {
    // get() blocks until the 500 by 500 fit-center bitmap is decoded, so this must run off the
    // main thread; on interrupt or load failure the exception is logged and null is returned.
    Bitmap bitmap = null;
    try {
      bitmap = Glide.with(ctx.getApplicationContext()).load(url)
          .asBitmap()
          .fitCenter()
          .into(500, 500)
          .get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * 本地图片位图
   *
   * @param context 上下文环境
   */
  public static Bitmap loadPlaceholderBitmap(Context context) {
    // Decodes a bundled drawable at 150 by 150 with the same blocking get(), returning null if it
    // fails.
    Bitmap bitmap = null;
    try {
      // 本地drawable资源
      bitmap = Glide.with(context.getApplicationContext())
          .load(Integer.valueOf(R.drawable.qrcode_center_logo))
          .asBitmap()
          .fitCenter()
          .into(150, 150)
          .get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
    return bitmap;
  }
}
