/*
 * Holds a process-wide proxy host and port, resolved once from the valtano HttpURLConnection, and
 * applies them to Apache DefaultHttpClient instances, to the HttpURLConnection class itself, or to
 * a WebSocketClient. setProxies must run before the other helpers see a proxy; until then
 * proxyHost is null and they build direct connections. The URL-based client factory also caches
 * one Scheme wrapping CustomSocketFactory and rebuilds it only when the URL string changes.
 */
package pl.telleza.professional.epmpluspush.common.connector.utils;

import com.valtano.http.HttpURLConnection;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.java_websocket.client.WebSocketClient;

import pl.telleza.epromak.professional.util.Logf;

public class ProxyUtils {
	private static Logf log = new Logf(ProxyUtils.class);
	
	/**
	 * Set to true even when resolution throws or finds no proxy, so a failed lookup is never
	 * retried.
	 */
	private static boolean proxyWasSet = false;
	
	public static String proxyHost;
	
    /**
     * Meaningful only while proxyHost is non-null.
     */
    public static int proxyPort;
    
    private static Scheme scheme = null;
    
    private static String schemeUrl = null;
	
	public static void setProxies(String url) {
		if(!proxyWasSet) {
			try {
				log.info("Ustawianie proxy - start " + url);
				
				// A null result leaves both fields untouched, which the helpers read as no proxy.
				InetSocketAddress proxy = HttpURLConnection.selectProxy(URI.create(url));
				if (proxy != null) {
					proxyHost = proxy.getHostString();
					proxyPort = proxy.getPort();
					
					log.info("Proxy host " + proxyHost);
					log.info("Proxy port " + proxyPort);
				}
				
				log.info("Ustawianie proxy - stop");
			}
			catch(Exception e) {
				log.error("Blad pobierania danych proxy");
				e.printStackTrace();
			}
			
			proxyWasSet = true;
		}
	}
	
	public static DefaultHttpClient createDefaultHttpClient() {
		// Unlike the URL overload, this one neither resolves the proxy nor registers a custom
		// scheme; it only sets the default route proxy if one is already known.
		String proxyHost = ProxyUtils.proxyHost;
		int proxyPort = ProxyUtils.proxyPort;
		
		HttpHost proxy = null;
		if (proxyHost != null) {
			proxy = new HttpHost(proxyHost, proxyPort);
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		if (proxy != null) {
			httpClient.getParams().setParameter("http.route.default-proxy", proxy);
		}
		return httpClient;
	}
	
	/**
	 * Synchronized because it reads and replaces the shared scheme cache.
	 */
	public static synchronized DefaultHttpClient createDefaultHttpClient(String stringURL) {
		setProxies(stringURL);
		
		if(ProxyUtils.proxyHost!=null) {
			log.info("Recznie ustawiam proxy "+proxyHost+" "+proxyPort);
			HttpURLConnection.setProxyHost(proxyHost);
			HttpURLConnection.setProxyPort(proxyPort);
		} else {
			log.info("Nie ustawilem proxy recznie");
		}
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		URL url = null;
		try {
			url = new URL(stringURL);
		} catch (MalformedURLException e) {
			// A malformed URL is only printed, and the client is returned without a custom scheme.
			e.printStackTrace();
		}
	    if (url != null) {
		    // Resolve the default port if not specified
		    int i_port = url.getPort();
		    if (i_port == -1)
		    {
		    	i_port = url.getDefaultPort();
		    }
		    
		    // The cached Scheme is reused only for the identical URL string; any other string
		    // rebuilds it, so alternating between two URLs recreates it on each call.
		    if(scheme == null || !stringURL.equals(schemeUrl)) {
			    scheme = null;
			    schemeUrl = stringURL;
			    Class klasa = null;
				try {
					// The factory is built reflectively through its URL constructor; on any
					// failure the error is logged and scheme stays null.
					klasa = Class.forName("pl.telleza.professional.epmpluspush.common.connector.utils.CustomSocketFactory");
					final Class[] params = new Class[1];
				    params[0] = URL.class;
	
				    // Look for the constructor
				    Constructor constructor = klasa.getDeclaredConstructor(params);
				    scheme = new Scheme(url.getProtocol(), i_port,  (SchemeSocketFactory) constructor.newInstance(new URL[] {url}));
				} catch (Exception e) {
					log.error(e);
				}
		    }
		   
	        /**
	         * Used to register the {@link SchemeSocketFactory} for the socket based on the protocol and port
	         */
	        
	        httpClient.getConnectionManager()
	                .getSchemeRegistry().register(scheme);
	    }
		
		return httpClient;
	}
	
	public static void setProxyWebSocket(WebSocketClient client) {
		if(ProxyUtils.proxyHost!=null) {
			// Applies the resolved proxy as an HTTP proxy; with no known proxy the client is left
			// unchanged.
			client.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyUtils.proxyHost, ProxyUtils.proxyPort)));
		}
	}

	public static boolean isProxyWasSet() {
		return proxyWasSet;
	}
}
