/*
 * Worker that HttpManager.put hands to its thread pool; it logs the URL and the query string built
 * from the params under separate tags, clears the pending entry and sends the request as PUT.
 */
package com.brirero.baselib.http;

import android.util.Log;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;

final class PutTask
  implements Runnable
{
  private HttpManager manager;
  private HttpRequest request;
  private Class responseType;

  PutTask(HttpManager manager, HttpRequest request, Class responseType)
  {
	this.manager = manager;
	this.request = request;
	this.responseType = responseType;
  }

  public final void run() {
	HttpRequest putRequest = this.request;

		Log.d("httpJsonPutUrl_", putRequest.getUrl());
		Log.d("httpJsonPutParm_", CommonUtils.buildQueryString(putRequest
			.getParams()));
	this.manager.pendingRequests.remove(this.request.getUrl());
	CommonUtils.sendHttpsRequest(this.request, this.manager.getActivity(), this.responseType, "PUT");
  }
}
