/*
 * Supplies Apache HttpClient with sockets opened for one fixed URL by the valtano
 * HttpURLConnection. The connection, including any proxy set statically on that class, is
 * established there, and HttpClient only receives the resulting socket.
 */
package pl.telleza.professional.epmpluspush.common.connector.utils;

import com.valtano.http.HttpURLConnection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.SchemeSocketFactory;
import org.apache.http.params.HttpParams;

public class CustomSocketFactory implements SchemeSocketFactory {
	
	private URL url;
	
	/**
	 * Kept per thread because createSocket stores the connection that connectSocket reuses;
	 * connectSocket therefore needs a prior createSocket on the same thread.
	 */
	private final ThreadLocal<HttpURLConnection> httpCon = new ThreadLocal<HttpURLConnection>();

	public CustomSocketFactory(URL url) {
		this.url = url;
	}

	@Override
	public Socket createSocket(HttpParams params) throws IOException {
		httpCon.set(HttpURLConnection.openConnection( url ));
		// Host names are checked against the certificate's subject alternative names rather than
		// by the connection's own verifier.
		httpCon.get().setHostnameVerifier(new SANHostnameVerifier());
		httpCon.get().connect();
		return httpCon.get().getConnection().getSocket();
	}

	@Override
	public Socket connectSocket(Socket sock, InetSocketAddress remoteAddress, InetSocketAddress localAddress,
			HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
		// The passed socket, addresses and params are ignored; the stored connection is connected
		// again and its socket returned.
		httpCon.get().connect();
		return httpCon.get().getConnection().getSocket();
	}

	@Override
	public boolean isSecure(Socket sock) throws IllegalArgumentException {
		// Reports false for every socket passed in.
		return false;
	}

}
