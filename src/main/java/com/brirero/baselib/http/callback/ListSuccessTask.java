/*
 * Runnable that delivers a list result to the request's callback.
 */
package com.brirero.baselib.http.callback;

import com.brirero.baselib.http.request.HttpRequest;

import java.util.List;

final class ListSuccessTask implements Runnable
{
  private List result;
  private HttpRequest request;

  ListSuccessTask(List result, HttpRequest request)
  {
	this.result = result;
	this.request = request;
  }

  public final void run() {
	// A null list is reported as onFailed(null) instead of as a success.
	if (this.result != null)
	  this.request.getCallback().onSuccess(this.result);
	else
	  this.request.getCallback().onFailed(null);
  }
}
