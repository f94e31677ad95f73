/*
 * Uncaught-exception handler that passes each crash to a new reporter thread. The static helpers
 * build the report text: a timestamped message line and the full stack trace. handleReport logs
 * the report to logcat and appends it to crash.log in the app's files directory. The file write
 * needs App.getContext() to return a context; without one the report only reaches logcat.
 */
package com.brirero.baselib.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理：记录崩溃信息后结束进程（由CrashReporterThread完成）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
  Context context;

  public CrashHandler(Context context) {
    this.context = context;
  }

  @Override public void uncaughtException(Thread thread, Throwable ex) {
    // The handler and the throwable go to a separate thread, so the report work does not run on
    // the thread that failed.
    new CrashReporterThread(this, ex).start();
  }

  /**
   * 崩溃时间和异常信息
   */
  static String formatMessage(String message) {
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    return "时间: " + time + "\n信息: " + message + "\n";
  }

  /**
   * 异常堆栈
   */
  static String formatThrowable(Throwable throwable) {
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    throwable.printStackTrace(printWriter);
    printWriter.close();
    return writer.toString();
  }

  /**
   * 打印并追加写入 files/crash.log
   */
  static void handleReport(String report) {
    Log.e("CrashHandler", report);
    Context appContext = App.getContext();
    // Without an application context there is no files directory, so the report stays in logcat
    // only.
    if (appContext == null) {
      return;
    }
    try {
      // true opens the file in append mode, so earlier crash reports stay ahead of this one.
      FileWriter writer = new FileWriter(new File(appContext.getFilesDir(), "crash.log"), true);
      writer.write(report);
      writer.write("\n");
      writer.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
