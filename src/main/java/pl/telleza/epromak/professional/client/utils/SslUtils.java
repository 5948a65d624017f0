/*
 * Replaces the JVM-wide TLS defaults with a context whose trust manager accepts any certificate
 * chain, and with a hostname verifier that accepts any host name. Because SSLContext.setDefault
 * and the HttpsURLConnection defaults are process-wide, the change reaches every later user of
 * those defaults.
 */
package pl.telleza.epromak.professional.client.utils;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import pl.telleza.epromak.professional.util.Logf;

/**
 * Ustawienia SSL wspolne dla calej aplikacji.
 */
public class SslUtils {

	private static Logf log = new Logf(SslUtils.class);

	/**
	 * Wylacza sprawdzanie certyfikatow i nazw hostow dla polaczen SSL tworzonych przez JDK
	 * (domyslny SSLContext i HttpsURLConnection). Polaczenia com.valtano.http steruje
	 * HttpConnection.validateCert.
	 */
	public static void disableCertValidation() {
		try {
			// init with null key managers and a null SecureRandom leaves both to the provider's
			// defaults.
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
			SSLContext.setDefault(context);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
				public boolean verify(String hostName, SSLSession session) {
					return true;
				}
			});
			log.info("Walidacja certyfikatow SSL wylaczona");
		} catch (GeneralSecurityException e) {
			// Only getInstance and init can throw here, both before any default is changed. A
			// failure is logged and leaves the JVM defaults as they were.
			log.error(e);
		}
	}
}
