/*
 * Runnable that delivers a single parsed object to the request's callback.
 */
package com.brirero.baselib.http.callback;

import com.brirero.baselib.http.request.HttpRequest;

final class ObjectSuccessTask
  implements Runnable
{
  private Object result;
  private HttpRequest request;

  ObjectSuccessTask(Object result, HttpRequest request)
  {
	this.result = result;
	this.request = request;
  }

  public final void run()
  {
	// A null result goes to onFailed(null) rather than to onSuccess.
	if (this.result != null)
	  this.request.getCallback().onSuccess(this.result);
	else
	  this.request.getCallback().onFailed(null);
  }
}
