/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext instead of the parent's.
 * The context trusts the platform roots plus one given key store, and only TLSv1.2 is enabled on
 * each socket.
 */
package com.quanenor.lib.api.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * The context is created during construction, before the constructor body runs; getInstance's
	 * NoSuchAlgorithmException is why the constructor declares it.
	 */
	protected SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(null, null, null, null, null, null);
		TrustManager tm = new CompositeTrustManager(truststore);
		
		// No key managers means no client certificate is offered, and a null random source selects
		// the default.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}
		
	private Socket enableTls12Protocol(Socket socket) {
	   if(socket != null && (socket instanceof SSLSocket)) {
		   SSLSocket ssl = (SSLSocket)socket;
		   // This replaces the enabled list, so a server without TLSv1.2 fails the handshake.
		   ssl.setEnabledProtocols(new String[] { "TLSv1.2"});
	   }
	   
	   return socket;
    }

	@Override
	public Socket createSocket() throws IOException {
		// The socket comes back unconnected for the caller to connect.
		return enableTls12Protocol(this.sslContext.getSocketFactory().createSocket());
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		Socket ssl = enableTls12Protocol(this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
		// The layered path checks the host name as the parent does.
		getHostnameVerifier().verify(host, (SSLSocket) ssl);
		return ssl;
	}
}
