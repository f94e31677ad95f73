/*
 * Base activity that registers itself in the App's activity map and set on creation and removes
 * itself on destroy, injects its layout and annotated view fields by reflection, and owns a
 * loading dialog. onResume and onPause pair analytics calls with resuming and pausing Glide
 * requests, and onPause also hides the dialog. Subclasses show and hide the dialog through
 * showLoadingDialog and dismissLoadingDialog, which first check that the given activity is alive.
 */
package com.brirero.baselib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.view.loading.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Activity初始化UI、逻辑处理
 *
 */
public class BaseLibActivity extends Activity {

  private LoadingDialog loadingDialogHolder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast requires the manifest's application class to be App; the map is keyed by simple
    // class name, so a second live instance of the same class replaces the first entry while the
    // set keeps both.
    App applicationContext = (App) getApplicationContext();
    //管理栈中全部Activity
    applicationContext.getActivityMap().put(getClass().getSimpleName(), this);
    applicationContext.getActivitySet().add(this);
    /**
     *
     * 注解自动注入
     */
    try {
      // The layout must be set before view fields are looked up, otherwise findViewById finds
      // nothing and each ViewId field gets null.
      autoInjectActivity(this);
      autoInjectAllField(this);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    /**
     * 初始化加载对话框
     */
    initLoadingDialog();
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    Glide.with(getApplicationContext()).resumeRequests();
  }

  @Override protected void onPause() {
    super.onPause();
    if (loadingDialogHolder != null) {
      loadingDialogHolder.dismiss();
    }
    Glide.with(getApplicationContext()).pauseRequests();
    MobclickAgent.onPause(this);
  }

  @Override protected void onDestroy() {
    App applicationContext = (App) getApplicationContext();
    // Removes the map entry only if it still points to this instance, so destroying an older
    // instance does not drop a newer one of the same class.
    if (applicationContext.getActivityMap().get(getClass().getSimpleName()) == this) {
      applicationContext.getActivityMap().remove(getClass().getSimpleName());
    }
    applicationContext.getActivitySet().remove(this);
    super.onDestroy();
  }

  /**
   * 自动注入
   */
  private void autoInjectActivity(Activity activity) throws IllegalAccessException {
    Class activityClazz = activity.getClass();
    if (activityClazz.isAnnotationPresent(ContentView.class)) {
      ContentView contentView = null;
      for (Annotation annotation : activityClazz.getDeclaredAnnotations()) {
        if (annotation instanceof ContentView) {
          contentView = (ContentView) annotation;
        }
      }
      // contentView is non-null here because isAnnotationPresent passed; the default layoutId of
      // -1 fails the check below and leaves the content view unset.
      int layoutId = contentView.layoutId();
      if (layoutId > 0) {
        activity.setContentView(layoutId);
      }
    }
  }

  /**
   * 全部的注解
   */
  private void autoInjectAllField(Activity activity) throws IllegalAccessException {
    Class clazz = activity.getClass();
    // getDeclaredFields covers only fields declared by the concrete subclass, so ViewId fields
    // declared in its superclasses are not filled.
    for (Field f : clazz.getDeclaredFields()) {
      if (f.isAnnotationPresent(ViewId.class)) {
        ViewId viewInject = f.getAnnotation(ViewId.class);
        int viewId = viewInject.viewId();
        if (viewId > 0) {
          // Lets private fields be written.
          f.setAccessible(true);
          f.set(activity, activity.findViewById(viewId));
        }
      }
    }
  }

  /**
   * loading
   */
  protected void initLoadingDialog() {
    // A fresh dialog is built on each onCreate; if create throws, the error is only logged.
    loadingDialogHolder = new LoadingDialog();
    try {
      loadingDialogHolder.create(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showLoadingDialog(Activity activity) {
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      throw new RuntimeException("please use this method on UIThread");
    }
    if (isValidContext(activity)) {
      if (!loadingDialogHolder.isShowing() && loadingDialogHolder != null) {
        loadingDialogHolder.show();
      }
    }
  }

  public void dismissLoadingDialog(Activity activity) {
    if (isValidContext(activity) && loadingDialogHolder.isShowing() && loadingDialogHolder != null) {
      loadingDialogHolder.dismiss();
    }
  }

  /**
   * 判断是否存在
   */
  public boolean isValidContext(Activity activity) {
    return CommonUtils.isActivityAlive(activity);
  }

  /**
   * 获取当前的Activity
   */
  public Activity getActivity() {
    return this;
  }
}
