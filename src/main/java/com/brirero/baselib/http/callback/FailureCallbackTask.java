/*
 * Runnable that reports failure to the request's callback, passing null as the error.
 */
package com.brirero.baselib.http.callback;

import com.brirero.baselib.http.request.HttpRequest;

final class FailureCallbackTask
  implements Runnable
{
  private HttpRequest request;

  FailureCallbackTask(HttpRequest request)
  {
	this.request = request;
  }

  public final void run() {
	this.request.getCallback().onFailed(null);
  }
}
