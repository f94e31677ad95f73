/*
 * Worker that HttpManager.delete hands to its thread pool; when run it logs the full URL and sends
 * the request as DELETE.
 */
package com.brirero.baselib.http;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;

final class DeleteTask implements Runnable
{
  private HttpManager manager;
  private HttpRequest request;
  private Class responseType;

  DeleteTask(HttpManager manager, HttpRequest request, Class responseType)
  {
	this.manager = manager;
	this.request = request;
	this.responseType = responseType;
  }

  public final void run() {
	this.request.logDeleteUrl();
	// The URL is cleared before sending, so it counts as not pending again while the call is still
	// in flight.
	this.manager.pendingRequests.remove(this.request.getUrl());
	CommonUtils.sendHttpsRequest(this.request, this.manager.getActivity(), this.responseType, "DELETE");
  }
}
