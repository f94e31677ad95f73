/*
 * Receives a request's outcome; the callback-package tasks call onFailed with null.
 */
package com.brirero.baselib.http;

import android.support.v7.widget.h;

public abstract interface HttpCallback<T>
{
  public abstract void onSuccess(T result);

  public abstract void onFailed(h.b error);
}
