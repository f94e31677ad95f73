/*
 * X509TrustManager that forwards every check to the platform's default trust manager, built afresh
 * from a TrustManagerFactory on each call rather than cached. Lookup failures surface as
 * CertificateException, so a check throws rather than passing, while getAcceptedIssuers answers
 * with an empty array instead.
 */
package com.brirero.baselib.http.callback;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager
{
  // Looks up the platform's default X509 trust manager
  private static X509TrustManager defaultTrustManager()
	  throws CertificateException
  {
	try {
	  TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	  // A null KeyStore makes the factory load the platform's default trusted certificates.
	  factory.init((KeyStore) null);
	  // The first X509TrustManager found is used; if there is none, the CertificateException below
	  // is thrown.
	  for (TrustManager trustManager : factory.getTrustManagers()) {
		if (trustManager instanceof X509TrustManager)
		  return (X509TrustManager) trustManager;
	  }
	} catch (GeneralSecurityException e) {
	  throw new CertificateException(e);
	}
	throw new CertificateException("No default X509TrustManager");
  }

  public final void checkClientTrusted(X509Certificate[] chain, String authType)
	  throws CertificateException
  {
	defaultTrustManager().checkClientTrusted(chain, authType);
  }

  public final void checkServerTrusted(X509Certificate[] chain, String authType)
	  throws CertificateException
  {
	defaultTrustManager().checkServerTrusted(chain, authType);
  }

  public final X509Certificate[] getAcceptedIssuers()
  {
	try {
	  return defaultTrustManager().getAcceptedIssuers();
	} catch (CertificateException e) {
	  return new X509Certificate[0];
	}
  }
}
