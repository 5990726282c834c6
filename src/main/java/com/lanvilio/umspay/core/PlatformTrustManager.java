/*
 * Delegates each certificate check, and the list of accepted issuers, to the platform's default
 * X509 trust manager, which the constructor builds once. A chain the platform rejects surfaces as
 * its CertificateException, which passes straight to the caller.
 */
package com.lanvilio.umspay.core;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// The trust manager of TlsSocketFactory's sockets: it checks the server's certificate against the platform's trust store
public class PlatformTrustManager implements X509TrustManager {
	final TlsSocketFactory factory;
	private final X509TrustManager platform;

	public PlatformTrustManager(TlsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the system's default trust store. The first trust
		// manager it returns is taken as the X509 one, and the cast throws if it is not.
		trustManagers.init((KeyStore) null);
		platform = (X509TrustManager) trustManagers.getTrustManagers()[0];
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
