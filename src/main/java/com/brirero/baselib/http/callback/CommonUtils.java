/*
 * Static helpers shared across the app for HTTPS calls, QR images, MD5, preference flags, number
 * parsing and token age. The three request methods share send(). It builds the query or form body
 * from the request's params and connects through the one lazily built TLS socket factory, with a
 * hostname verifier chosen by each caller. It returns the body only on HTTP 200. The two
 * asynchronous methods parse the body on the calling thread, then post a success, empty-result or
 * failure task to the main looper. executeHttpsRequest returns the parsed value or throws on the
 * calling thread.
 */
package com.brirero.baselib.http.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brirero.baselib.app.App;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.activity.common.PermissionActivity;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.utils.PermissionChecker;
import com.brirero.wxshop.utils.sign.RequestSigner;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.apache.commons.io.IOUtils;
import org.springframework.util.StringUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 公共工具类：HTTPS请求、权限、二维码、签名等
 */
public final class CommonUtils
{
  /** 1天后刷新token */
  private static final long TOKEN_REFRESH_AGE = 24L * 60 * 60 * 1000;
  /** 30天后token过期，需要重新登录 */
  private static final long TOKEN_EXPIRE_AGE = 30L * 24 * 60 * 60 * 1000;

  /**
   * Shared Jackson mapper used by all three request methods to parse response bodies.
   */
  private static final ObjectMapper mapper = new ObjectMapper();
  /**
   * Built once by getSocketFactory, then reused by every send call; it is only accessed under that
   * method's lock.
   */
  private static SSLSocketFactory socketFactory;

  private CommonUtils()
  {
  }

  /**
   * Activity是否还在显示（未结束、未销毁）
   */
  public static boolean isActivityAlive(Activity activity)
  {
	// A null activity counts as not alive.
	return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  /**
   * 拼接参数 k1=v1&k2=v2，值不做URL编码（调用方自己编码需要编码的值）
   */
  public static String buildQueryString(Map<String, String> params)
  {
	StringBuilder builder = new StringBuilder();
	// A null map gives an empty string, so GET or DELETE then sends the bare request URL.
	if (params == null)
	  return "";
	for (Map.Entry<String, String> entry : params.entrySet()) {
	  // A null value drops its key as well, while an empty value still gives "k=". Order follows
	  // the map's iteration, so {a=1, b=null, c=2} in a linked map gives a=1&c=2.
	  if (entry.getValue() == null)
		continue;
	  if (builder.length() > 0)
		builder.append("&");
	  builder.append(entry.getKey()).append("=").append(entry.getValue());
	}
	return builder.toString();
  }

  /**
   * 发送请求，结果解析成responseType后在主线程回调
   */
  public static void sendHttpsRequest(HttpRequest request, Activity activity, Class responseType, String method)
  {
	// send runs on the calling thread, so this method blocks and must be called off the main
	// thread; only the callback is posted to the UI thread.
	Runnable task;
	try {
	  String body = send(request, method, new PlatformHostnameVerifier());
	  // An empty body and a JSON null both lead to NullResultCallbackTask; a parse error falls
	  // through to the catch.
	  Object result = StringUtils.isEmpty(body) ? null : mapper.readValue(body, responseType);
	  if (result == null)
		task = new NullResultCallbackTask(request);
	  else
		task = new ObjectSuccessTask(result, request);
	} catch (Exception e) {
	  e.printStackTrace();
	  // Connection errors, non-200 codes and parse errors all end in FailureCallbackTask.
	  task = new FailureCallbackTask(request);
	}
	// Whichever branch chose the task, a Handler on the main looper runs it on the UI thread.
	new Handler(Looper.getMainLooper()).post(task);
  }

  /**
   * 同sendHttpsRequest，响应是JSON数组，解析成List
   */
  public static void sendHttpsRequestForList(HttpRequest request, Activity activity, Class responseType, String method)
  {
	Runnable task;
	try {
	  String body = send(request, method, new StandardHostnameVerifier());
	  // constructCollectionType makes Jackson build a List of responseType instead of generic
	  // maps; a body that is a JSON object, not an array, fails and reaches the catch.
	  List result = StringUtils.isEmpty(body) ? null : (List) mapper.readValue(body,
		  mapper.getTypeFactory().constructCollectionType(List.class, responseType));
	  if (result == null)
		task = new NullResultCallbackTask(request);
	  else
		task = new ListSuccessTask(result, request);
	} catch (Exception e) {
	  e.printStackTrace();
	  task = new FailureCallbackTask(request);
	}
	new Handler(Looper.getMainLooper()).post(task);
  }

  /**
   * 同步请求，在当前线程返回解析结果；失败时抛出异常
   */
  public static <T> T executeHttpsRequest(HttpRequest request, Class<T> responseType, String method)
	  throws Exception
  {
	// Runs on the calling thread; errors from send and from parsing go to the caller.
	String body = send(request, method, new SystemHostnameVerifier());
	// An empty body gives null instead of an exception.
	if (StringUtils.isEmpty(body))
	  return null;
	return mapper.readValue(body, responseType);
  }

  /**
   * GET/DELETE的参数放在URL上，POST/PUT的参数放在表单里；值不再编码（需要编码的值调用方已编码）
   */
  private static String send(HttpRequest request, String method, HostnameVerifier verifier)
	  throws Exception
  {
	// Params are joined for every method; for POST and PUT the string becomes the body.
	String params = buildQueryString(request.getParams());
	boolean hasBody = "POST".equals(method) || "PUT".equals(method);
	// The query is appended with no separator, so for GET or DELETE getUrl() must already end with
	// "?" or "&": a URL ending "?" plus {a=1} gives "...?a=1".
	String url = hasBody ? request.getUrl() : request.getUrl() + params;
	HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
	try {
	  // The socket factory and verifier must be set before the connection opens; getOutputStream
	  // or getResponseCode opens it.
	  connection.setSSLSocketFactory(getSocketFactory());
	  connection.setHostnameVerifier(verifier);
	  // 15 s to connect and 30 s for each read.
	  connection.setConnectTimeout(15000);
	  connection.setReadTimeout(30000);
	  connection.setRequestMethod(method);
	  connection.setRequestProperty("Accept", "application/json");
	  if (hasBody) {
		// Encoded once, so the length given to setFixedLengthStreamingMode matches the bytes
		// written.
		byte[] data = params.getBytes("UTF-8");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// Fixed-length mode sends a Content-Length header and streams the body without buffering
		// it.
		connection.setFixedLengthStreamingMode(data.length);
		OutputStream out = connection.getOutputStream();
		out.write(data);
		out.close();
	  }
	  // Reading the code sends the request if that has not happened yet and waits for the status
	  // line.
	  int code = connection.getResponseCode();
	  // Only 200 counts as success; any other code, 204 included, throws with the code and the
	  // URL.
	  if (code != HttpsURLConnection.HTTP_OK)
		throw new RuntimeException("http response code " + code + ": " + url);
	  InputStream in = connection.getInputStream();
	  String body = IOUtils.toString(in, "UTF-8");
	  in.close();
	  // The whole response body goes to the debug log.
	  Log.d("httpJsonResult_", body);
	  return body;
	} finally {
	  // disconnect runs after a return and after every exception.
	  connection.disconnect();
	}
  }

  /**
   * synchronized, so calls racing at first use build only one factory; later calls get the cached
   * one.
   */
  private static synchronized SSLSocketFactory getSocketFactory()
	  throws Exception
  {
	if (socketFactory == null) {
	  SSLContext context = SSLContext.getInstance("TLS");
	  // Null key managers mean no client certificate is offered.
	  context.init(null, new TrustManager[] { new SystemTrustManager() }, new SecureRandom());
	  socketFactory = context.getSocketFactory();
	}
	return socketFactory;
  }

  /**
   * 打开权限申请页，申请被拒绝的权限；结果在onActivityResult里(100, 102)
   */
  public static void requestPermissions(PermissionChecker checker, Activity activity)
  {
	// Only the checker's denied permissions are passed; with an empty list PermissionActivity
	// finishes at once with result 102.
	Intent intent = new Intent(activity, PermissionActivity.class);
	intent.putStringArrayListExtra(PermissionActivity.EXTRA_PERMISSIONS, checker.getDeniedPermissions());
	// Request code 100; the caller's onActivityResult gets result code 102 when every permission
	// is granted.
	activity.startActivityForResult(intent, 100);
  }

  /**
   * 生成二维码图片（中间加logo）并保存为jpg文件
   */
  public static boolean createQrCodeFile(String content, Bitmap logo, String filePath)
  {
	if (StringUtils.isEmpty(content))
	  return false;
	try {
	  // 500 by 500 pixels, with one array entry for each matrix cell.
	  int size = 500;
	  Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
	  hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
	  // The highest correction level, H, keeps the code readable when part of it is covered by the
	  // logo.
	  hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
	  // Quiet-zone margin of one module instead of ZXing's default.
	  hints.put(EncodeHintType.MARGIN, 1);
	  BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
	  int[] pixels = new int[size * size];
	  for (int y = 0; y < size; y++) {
		for (int x = 0; x < size; x++) {
		  // Row-major index y*500+x; set cells become black and all others white.
		  pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
		}
	  }
	  Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
	  bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
	  // logo占二维码的1/5，居中
	  if (logo != null) {
		// logoSize = 500/5 = 100 and left = (500-100)/2 = 200, so the logo is scaled into the
		// square from 200 to 300 on both axes.
		int logoSize = size / 5;
		int left = (size - logoSize) / 2;
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
	  }
	  FileOutputStream out = new FileOutputStream(filePath);
	  // JPEG at quality 100; the result is compress's own flag, and a failing open or close throws
	  // and returns false through the catch.
	  boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	  out.close();
	  return saved;
	} catch (Exception e) {
	  e.printStackTrace();
	  return false;
	}
  }

  /**
   * 用户信息是否可用（有用户id）
   */
  public static boolean isUserInfoComplete(UserCenterResult result)
  {
	// A null result and an empty id both count as incomplete.
	return result != null && !StringUtils.isEmpty(result.getId());
  }

  /**
   * 加公共参数和签名，签名见RequestSigner
   */
  public static void addSignature(Map<String, String> params)
  {
	// Fills the caller's map in place, using the application context.
	RequestSigner.buildSignedParams(App.getContext(), params);
  }

  /**
   * MD5，32位小写十六进制
   */
  public static String md5Hex(String text)
  {
	try {
	  byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
	  StringBuilder builder = new StringBuilder();
	  for (byte b : digest) {
		// b & 0xff maps each signed byte to 0..255, so each byte gives exactly two digits; -1
		// becomes "ff".
		builder.append(String.format("%02x", b & 0xff));
	  }
	  return builder.toString();
	} catch (Exception e) {
	  // Any failure, including a null text failing on getBytes, is rethrown as an unchecked
	  // RuntimeException.
	  throw new RuntimeException(e);
	}
  }

  /**
   * 切换用户后清除未读消息标记
   */
  public static void resetMessageFlags(Activity activity)
  {
	// All three flags are saved as the string "false", not as booleans; commit writes them before
	// returning.
	PreferenceManager.getDefaultSharedPreferences(activity).edit()
		.putString("CUSTOMERSERVICEMESSAGE", "false")
		.putString("OFFICIALMESSAGE", "false")
		.putString("SYSTEMMESSAGE", "false")
		.commit();
  }

  /**
   * 微信登录返回330时保存的key
   */
  public static String getWxKey(Context context)
  {
	// null until a key has been saved.
	return PreferenceManager.getDefaultSharedPreferences(context).getString("wx_key", null);
  }

  public static boolean isNullOrEmpty(String text)
  {
	return StringUtils.isEmpty(text);
  }

  /**
   * 空或不是数字时为0
   */
  public static BigDecimal parseBigDecimal(String text)
  {
	// null, empty and non-numeric text all give zero; spaces around the text are trimmed first, so
	// " 12.50 " gives 12.50 and "abc" gives 0.
	if (StringUtils.isEmpty(text))
	  return BigDecimal.ZERO;
	try {
	  return new BigDecimal(text.trim());
	} catch (NumberFormatException e) {
	  return BigDecimal.ZERO;
	}
  }

  /**
   * token时间的级别：0 时间在将来（手机时钟有问题），1 已过期（重新登录），2 需要刷新，3 有效
   */
  public static int getDateAgeLevel(Date date)
  {
	// A missing date is treated as expired.
	if (date == null)
	  return 1;
	// Age in ms. A date 2 days old is below 30 days but at least 1 day, so it returns 2. Exactly
	// 24 h already gives 2, and exactly 30 days gives 1.
	long age = System.currentTimeMillis() - date.getTime();
	if (age < 0)
	  return 0;
	if (age >= TOKEN_EXPIRE_AGE)
	  return 1;
	if (age >= TOKEN_REFRESH_AGE)
	  return 2;
	return 3;
  }
}
