/*
 * Fetches the papiery.xml data, optionally for one exchange, and hands the body to a GWT
 * AsyncCallback. When no RPC proxy was given, it requests the full URL itself through the
 * inherited send. Otherwise it passes a relative path to the proxy and relays the proxy's
 * response.
 */
package pl.telleza.epromak.epmpluspush.connector.http;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.cookie.Cookie;

import pl.telleza.epromak.epmpluspush.connector.commlayer.http.AbstractHttpService;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IProxyServiceResponseCallback;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IServiceRPCProxy;

public class DaneHttpService extends AbstractHttpService implements IDaneHttpService {

	//ścieżki serwisów tworzone pomocniczo
	private final static String DANE = "/dane";
	private final static String PAPIERY_XML = "/papiery.xml";
	private final static String GIELDA = "?gielda=";

	//serwisy
	private final String papieryLink;

	private String papieryGielda = null;

	//nazwy właściwości przekazywane do send
	private static final String etagPapieryProperty = "etagPapiery";
	private static final String papieryProperty = "papiery";

	/**
	 * Static, so each new instance replaces the proxy used by every instance; null selects the
	 * direct HTTP path.
	 */
	private static IServiceRPCProxy serviceRPCProxy;

	//konstruktor (dziedziczenie + serwisy)
	public DaneHttpService(String appLink, List<Cookie> cookies, IServiceRPCProxy serviceRPCProxy) {
		super(cookies);
		// Built once. papiery copies it into papieryGielda before appending the exchange query, so
		// this link stays unchanged.
		papieryLink = appLink + DANE + PAPIERY_XML;
		DaneHttpService.serviceRPCProxy = serviceRPCProxy;
	}

	//Serwis: papiery.xml
	@Override
	public void papiery(final AsyncCallback<String> asyncCallback, String gielda) {
		try {
			if (serviceRPCProxy == null) {
				papieryGielda = papieryLink;
				if (gielda != null)
					papieryGielda += GIELDA + gielda;
				// send returns the body directly, so onSuccess runs before papiery returns on this
				// path.
				String result = send(new URI(papieryGielda), etagPapieryProperty, papieryProperty);
				asyncCallback.onSuccess(result);
			} else {
				// The proxy gets only the relative path, and the base URL is not used; for example
				// gielda "X" gives "/dane/papiery.xml?gielda=X".
				papieryGielda = DANE + PAPIERY_XML;
				if (gielda != null)
					papieryGielda += GIELDA + gielda;
				serviceRPCProxy.execute(null, papieryGielda, new IProxyServiceResponseCallback() {

					@Override
					public void execute(String response, boolean blad) {
						asyncCallback.onSuccess(response);
					}

				}, PAPIERY_XML, true);
			}
		} catch (URISyntaxException e) {
			// Only the direct path can throw this, when papieryGielda is not a valid URI.
			asyncCallback.onFailure(e);
		}
	}
	
}
