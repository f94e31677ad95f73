/*
 * HostnameVerifier that defers to whatever default HttpsURLConnection holds at the moment of each
 * check, so changing that default changes this result too.
 */
package com.brirero.baselib.http.callback;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier
  implements HostnameVerifier
{
  public final boolean verify(String hostname, SSLSession session)
  {
	// Delegates to the platform's default hostname check
	return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
