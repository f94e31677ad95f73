/*
 * Thread that builds one report from a crash's message and stack trace, passes it to
 * CrashHandler.handleReport and then kills the process. Looper.prepare gives the thread a message
 * queue before the report is handled.
 */
package com.brirero.baselib.app;

import android.content.Context;
import android.os.Looper;

final class CrashReporterThread extends Thread {
  private CrashHandler handler;
  private Throwable throwable;

  CrashReporterThread(CrashHandler handler, Throwable exception) {
    this.handler = handler;
    this.throwable = exception;
  }

  @Override public final void run() {
    Looper.prepare();
    String msg = throwable.getMessage();
    Context ctx = handler.context;
    CrashHandler.handleReport(CrashHandler.formatMessage(msg) + CrashHandler.formatThrowable(throwable));
    android.os.Process.killProcess(android.os.Process.myPid());
    Looper.loop();
  }
}
