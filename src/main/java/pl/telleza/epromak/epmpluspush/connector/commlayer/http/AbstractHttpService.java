/*
 * Sends HTTP GET requests through one client and one context that last across calls, so the
 * cookies given at construction and any set by responses build up in a single store. The
 * constructor fills the cookie store, binds it to the context and wraps a default client in an
 * EtagHttpClient. Each send runs a GET with that context and returns the body as text, or null
 * after printing the stack trace of any failure.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.http;

import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import pl.telleza.professional.epmpluspush.common.connector.utils.ProxyUtils;

public abstract class AbstractHttpService
{
	private final HttpClient client;

	private final HttpContext localContext;

	private final CookieStore cookieStore;

	protected AbstractHttpService(final List<Cookie> cookies)
	{

		localContext = new BasicHttpContext();

		cookieStore = new BasicCookieStore();

		// A null or empty list leaves the store empty, and requests start with no cookies.
		if (cookies != null && cookies.size() > 0)
		{
			for (Cookie cookie : cookies)
			{
				cookieStore.addCookie(cookie);
			}

		}

		// Binding the store to the context is what lets every execute call below send these
		// cookies and record new ones.
		localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

		client = new EtagHttpClient(ProxyUtils.createDefaultHttpClient());
	}

	public String send(URI uri)
	{
		return send(uri, null, null);
	}

	public String send(URI uri, String etagProperty, String valueProperty)
	{
		// Both values must be non-null and non-empty to be stored; otherwise the context keeps the
		// etag and value attributes from an earlier call, because nothing here removes them.
		if (etagProperty != null && valueProperty != null && etagProperty.length() > 0 && valueProperty.length() > 0)
		{
			localContext.setAttribute("etag", etagProperty);
			localContext.setAttribute("value", valueProperty);
		}

		try
		{
			HttpGet get = new HttpGet(uri);

			get.setHeader("GwtRpcCommLayerClient-UserAgent", "GwtRpcCommLayerPojoClient");

			HttpResponse resp = client.execute(get, localContext);

			String repsS = EntityUtils.toString(resp.getEntity());

			EntityUtils.consume(resp.getEntity());

			return repsS;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
