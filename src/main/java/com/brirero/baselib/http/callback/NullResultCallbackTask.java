/*
 * Runnable that calls the request's onFailed with null; its body matches FailureCallbackTask's.
 */
package com.brirero.baselib.http.callback;

import com.brirero.baselib.http.request.HttpRequest;

final class NullResultCallbackTask
  implements Runnable
{
  private HttpRequest request;

  NullResultCallbackTask(HttpRequest request)
  {
	this.request = request;
  }

  public final void run() {
	this.request.getCallback().onFailed(null);
  }
}
