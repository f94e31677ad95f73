/*
 * Process-wide dispatcher for HTTP calls. getInstance returns one shared instance, points it at
 * the given activity and shows a network-settings prompt when no network is active. The verb
 * methods then record the request URL in pendingRequests and hand a task to a cached thread pool.
 * Each task removes its URL from that map before sending through CommonUtils with the activity
 * from getActivity, so the map holds URLs whose task has not yet started.
 */
package com.brirero.baselib.http;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.lang.ref.WeakReference;

import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.network.NetworkSettingsDialog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpManager
{
  /**
   * Keyed by URL with the request as value; shared with the task classes, which remove their entry
   * when they start running.
   */
  ConcurrentHashMap<String, Object> pendingRequests = new ConcurrentHashMap<String,Object>();
  /**
   * Cached pool: tasks run concurrently on new or idle threads, so requests may finish in any
   * order.
   */
  private ExecutorService executor = Executors.newCachedThreadPool();
  private static HttpManager instance;
  /**
   * Weak, so the manager does not keep an activity alive; replaced on every getInstance call.
   */
  private  WeakReference<Activity> activityRef;
  private  NetworkSettingsDialog networkHelper;

  private HttpManager()
  {
  }

  public static HttpManager getInstance(Activity activity)
  {
	if (Build.VERSION.SDK_INT < 8) {
	  System.setProperty("http.keepAlive", "false");
	}

	if (instance == null) {
	  instance = new HttpManager();
	}

	// The last caller's activity wins, and tasks already queued use it too, since they read
	// getActivity only when they run.
	instance.activityRef = new WeakReference<Activity>(activity);
	if (instance.networkHelper == null) {
	  instance.networkHelper = new NetworkSettingsDialog();
	}
	ConnectivityManager connectivityManager = (ConnectivityManager)activity
	.getSystemService("connectivity");
	NetworkInfo  networkInfo = connectivityManager.getActiveNetworkInfo();
	boolean networkAvailable = false;
	if ((networkInfo != null) && (networkInfo.isAvailable()))
	  networkAvailable = true;
	// The prompt is only shown; the instance is still returned and requests can still be queued.
	if (!(networkAvailable)) {
	  NetworkSettingsDialog.showNetworkSettingsDialog(activity);
	}

	return instance;
  }

  public final <T> void get(HttpRequest request, Class<T> responseType)
  {
	// For a URL that is already pending, one without "https" throws RuntimeException; otherwise
	// the request is queued again, so two quick gets of an https URL give two tasks.
	if (!(this.pendingRequests.containsKey(request.getUrl())))
	  this.pendingRequests.put(request.getUrl(), request);
	else {
	  if (!(request.getUrl().contains("https"))) {
		throw new RuntimeException("use https-hostname to send https-request");
	  }
	}

	this.executor.execute(new GetTask(this, request, responseType));
  }

  public final <T> void post(HttpRequest request, Class<T> responseType)
  {
	if (!(this.pendingRequests.containsKey(request.getUrl())))
	  this.pendingRequests.put(request.getUrl(), request);
	else {
	  if (!(request.getUrl().contains("https")))
		throw new RuntimeException("use https-hostname to send https-request");
	}
	this.executor.execute(new PostTask(this, request, responseType));
  }

  public final <T> void put(HttpRequest request, Class<T> responseType)
  {
	if (!(this.pendingRequests.containsKey(request.getUrl())))
	  this.pendingRequests.put(request.getUrl(), request);
	else {
	  if (!(request.getUrl().contains("https")))
		throw new RuntimeException("use https-hostname to send https-request");
	}
	this.executor.execute(new PutTask(this, request, responseType));
  }

  public final <T> void delete(HttpRequest request, Class<T> responseType)
  {
	if (!(this.pendingRequests.containsKey(request.getUrl())))
	  this.pendingRequests.put(request.getUrl(), request);
	else {
	  if (!(request.getUrl().contains("https")))
		throw new RuntimeException("use https-hostname to send https-request");
	}

	this.executor.execute(new DeleteTask(this, request, responseType));
  }

  public final <T> void refreshGet(HttpRequest request, Class<T> responseType)
  {
	if (!(this.pendingRequests.containsKey(request.getUrl())))
	  this.pendingRequests.put(request.getUrl(), request);
	else {
	  if (!(request.getUrl().contains("https")))
		throw new RuntimeException("use https-hostname to send https-request");
	}

	this.executor.execute(new RefreshGetTask(this, request, responseType));
  }

  public final Activity getActivity()
  {
	return (this.activityRef == null) ? null : this.activityRef.get();
  }
}
