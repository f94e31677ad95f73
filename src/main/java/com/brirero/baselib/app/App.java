/*
 * Application that, at startup, installs CrashHandler as the default uncaught exception handler,
 * LeakCanary and analytics, and holds the registries of live activities. BaseLibActivity adds
 * itself to both the map and the set in onCreate and removes itself in onDestroy. The static
 * context is null until onCreate runs.
 */
package com.brirero.baselib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 全局Application
 */

public class App extends Application {
  private static Context appContext;
  /**
   * 管理Activity
   */
  private HashMap<String, Activity> activityMap;
  /**
   * 管理Activity栈
   */
  private HashSet<Activity> activitySet;

  @Override public void onCreate() {
    super.onCreate();
    appContext = this;
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appContext));
    /**
     * 内存泄露
     */
    LeakCanary.install(this);
    activityMap = new HashMap<>();
    activitySet = new HashSet<>();
    /**
     * 友盟统计
     */
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
  }

  public static Context getContext() {
    return appContext;
  }

  public final HashMap<String, Activity> getActivityMap() {
    return activityMap;
  }

  public final HashSet<Activity> getActivitySet() {
    return activitySet;
  }
}
