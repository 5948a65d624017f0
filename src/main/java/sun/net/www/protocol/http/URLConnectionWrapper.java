package sun.net.www.protocol.http;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;

import pl.telleza.epromak.professional.util.Logf;

import sun.net.NetworkClient;

public class URLConnectionWrapper extends HttpURLConnection {

	private static Logf log = new Logf(URLConnectionWrapper.class);
	
	public URLConnectionWrapper(URL arg0) throws IOException {
		super(arg0, new Handler());

	}

	public String getProxyHost() {
		return http != null ? http.getProxyHostUsed() : null;
	}

	public int getProxyPort() {
		// -1 when no connection has been made yet
		return http != null ? http.getProxyPortUsed() : -1;
	}

	public Socket getSocket() {
		try {
			// Reads NetworkClient's private serverSocket field from the http client by reflection;
			// on a missing or inaccessible field it prints the trace and returns null.
			Field privateStringField = NetworkClient.class.getDeclaredField("serverSocket");
			privateStringField.setAccessible(true);
			Socket socket = (Socket)privateStringField.get(http);
			log.info("created socket = "+ socket);
			return socket;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

}
