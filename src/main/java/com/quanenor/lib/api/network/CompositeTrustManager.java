/*
 * Combines the platform's default X.509 trust managers with those built from extra key stores into
 * one trust manager. The constructor fills the list once, with the system managers first and then
 * one group per key store in argument order; later calls only read it. A server chain is accepted
 * if any member accepts it, a client chain goes to the first member alone, and the accepted
 * issuers are the union of all members.
 */
package com.quanenor.lib.api.network;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {

	/**
	 * Holds only X509TrustManager instances, in search order, and is never empty once construction
	 * returns.
	 */
	protected ArrayList trustManagers = new ArrayList();

	/**
	 * 
	 * @param keyStores
	 *            key stores whose trust managers are added after the system
	 *            default trust managers.
	 */
	protected CompositeTrustManager(KeyStore... keyStores) {
		ArrayList factories = new ArrayList();
		try {
			TrustManagerFactory original = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory fall back to the platform's default trust
			// anchors.
			original.init((KeyStore) null);
			factories.add(original);
			for (KeyStore keyStore : keyStores) {
				TrustManagerFactory additional = TrustManagerFactory.getInstance(TrustManagerFactory
						.getDefaultAlgorithm());
				additional.init(keyStore);
				factories.add(additional);
			}
		} catch (Exception e) {
			// Any algorithm or key store failure aborts construction with an unchecked exception.
			throw new RuntimeException(e);
		}

		Iterator iterator = factories.iterator();
		while (iterator.hasNext()) {
			TrustManagerFactory tmf = (TrustManagerFactory) iterator.next();
			TrustManager[] tms = tmf.getTrustManagers();
			for (TrustManager tm : tms) {
				if (tm instanceof X509TrustManager) {
					trustManagers.add((X509TrustManager) tm);
				}
			}
		}

		// Guards the get(0) in checkClientTrusted and gives checkServerTrusted at least one
		// candidate.
		if (this.trustManagers.size() == 0) {
			throw new RuntimeException("Couldn't find any X509TrustManagers");
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		((X509TrustManager) trustManagers.get(0)).checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// iterate over the trust managers looking for a match
		for (X509TrustManager tm : (ArrayList<X509TrustManager>) trustManagers) {
			// One manager's rejection is swallowed, so a chain signed only by a key store's CA
			// fails at the system entry first and then passes at a later entry.
			try {
				tm.checkServerTrusted(chain, authType);
				return;
			} catch (CertificateException e) {
				// exception so try the next trust manager
			}
		}
		// none of the trust managers trusted the chain, so throw an exception
		// to
		// the caller.
		throw new CertificateException();
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Duplicates are kept, so a CA present in both the system store and a key store appears
		// twice.
		ArrayList result = new ArrayList();
		for (X509TrustManager tm : (ArrayList<X509TrustManager>) trustManagers) {
			result.addAll(Arrays.asList(tm.getAcceptedIssuers()));
		}

		return (X509Certificate[]) result.toArray(new X509Certificate[result.size()]);
	}
};
