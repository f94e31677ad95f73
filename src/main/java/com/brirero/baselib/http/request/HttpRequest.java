/*
 * Value holder for one HTTP call: URL, parameter map, device-info flag and the callback that
 * receives the outcome, plus helpers that log or build the URL with its query string.
 */
package com.brirero.baselib.http.request;

import android.util.Log;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;

import java.util.Map;

public final class HttpRequest
{
  private String url;
  private Map<String, String> params;
  private boolean includeDeviceInfo;
  private HttpCallback callback;

  public HttpRequest(String url, Map<String, String> params, boolean includeDeviceInfo, HttpCallback callback)
  {
	this.url = url;
	this.params = params;
	this.includeDeviceInfo = includeDeviceInfo;
	this.callback = callback;
	// Without device info, the timestamp and udid entries are removed from the caller's own map,
	// so params must be non-null and modifiable here.
	if (!(includeDeviceInfo)) {
	  params.remove("timestamp");
	  params.remove("udid");
	}
  }

  public HttpRequest(String url, Map<String, String> params, HttpCallback callback)
  {
	this.url = url;
	this.params = params;
	// Unlike the four-argument constructor, this one leaves timestamp and udid in params.
	this.includeDeviceInfo = false;
	this.callback = callback;
  }

  public final String getUrl()
  {
	return this.url;
  }

  public final Map<String, String> getParams()
  {
	return this.params;
  }

  public final boolean isIncludeDeviceInfo()
  {
	return this.includeDeviceInfo;
  }

  public final HttpCallback getCallback()
  {
	return this.callback;
  }

  public final void logGetUrl()
  {
	Log.d("httpJsonGetUrl_", buildFullUrl());
  }

  public final void logDeleteUrl()
  {
	Log.d("httpJsonDeleteUrl_", buildFullUrl());
  }

  public final String buildFullUrl() {
	// Appends whatever CommonUtils.buildQueryString makes of params directly to the URL, with
	// nothing added between them.
	return (this.url + CommonUtils.buildQueryString(this.params));
  }
}
