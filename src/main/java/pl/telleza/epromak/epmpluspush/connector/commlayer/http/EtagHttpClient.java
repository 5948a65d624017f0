/*
 * Wraps another HttpClient and adds conditional GET caching only to the execute overloads that
 * take an HttpUriRequest. All other overloads, plus the params and connection manager calls, go
 * straight to the wrapped client. The cache lives in the caller's HttpContext, so it lasts only
 * while the caller reuses that context; a fresh context starts empty.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient that remembers the ETag and body of a GET and revalidates with If-None-Match.
 * AbstractHttpService names, in the context attributes "etag" and "value", the context attributes
 * under which this client keeps the tag and the body (e.g. "etagPapiery" and "papiery"); they are
 * kept per request URI, since one service asks for several URIs (papiery.xml per exchange). A 304
 * reply is turned into a 200 carrying the remembered body. Without those attributes the request
 * goes through unchanged.
 */
@SuppressWarnings("deprecation")
public class EtagHttpClient implements HttpClient {

	/**
	 * These attributes hold the key prefixes, not the cached data.
	 */
	public static final String ETAG_ATTRIBUTE = "etag";
	public static final String VALUE_ATTRIBUTE = "value";

	private final HttpClient client;

	public EtagHttpClient(HttpClient client) {
		this.client = client;
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException, ClientProtocolException {
		Object etagProperty = context != null ? context.getAttribute(ETAG_ATTRIBUTE) : null;
		Object valueProperty = context != null ? context.getAttribute(VALUE_ATTRIBUTE) : null;
		// Both prefixes are needed; if either is missing, or the context is null, the call passes
		// through and nothing is cached.
		if (etagProperty == null || valueProperty == null) {
			return client.execute(request, context);
		}

		// The prefix and URI are joined with a pipe; for example, prefix etagPapiery and a URI
		// ending in papiery.xml give etagPapiery|…papiery.xml, so each URI keeps its own tag and
		// body.
		String etagKey = etagProperty + "|" + request.getURI();
		String valueKey = valueProperty + "|" + request.getURI();
		String etag = (String) context.getAttribute(etagKey);
		HttpEntity cached = (HttpEntity) context.getAttribute(valueKey);
		// The header is sent only when both the tag and the body are stored, so a 304 reply can be
		// answered from the cache.
		if (etag != null && cached != null) {
			request.setHeader("If-None-Match", etag);
		}

		HttpResponse response = client.execute(request, context);
		int status = response.getStatusLine().getStatusCode();

		// The body of the 304 is consumed to release the connection, then the status and entity
		// are replaced so the caller sees an ordinary 200; a 304 without a cached body is returned
		// unchanged.
		if (status == HttpStatus.SC_NOT_MODIFIED && cached != null) {
			EntityUtils.consume(response.getEntity());
			response.setStatusCode(HttpStatus.SC_OK);
			response.setEntity(cached);
		} else if (status == HttpStatus.SC_OK && response.getEntity() != null) {
			Header etagHeader = response.getFirstHeader("ETag");
			if (etagHeader != null) {
				// Buffering reads the whole body into memory, so it can be returned now and
				// replayed later; a streamed entity could be read only once.
				HttpEntity body = new BufferedHttpEntity(response.getEntity());
				response.setEntity(body);
				context.setAttribute(etagKey, etagHeader.getValue());
				context.setAttribute(valueKey, body);
			}
		}
		return response;
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		// Without a context there is nowhere to keep the cache, so this overload never caches.
		return execute(request, (HttpContext) null);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException, ClientProtocolException {
		return client.execute(target, request);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException, ClientProtocolException {
		return client.execute(target, request, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		// A new BasicHttpContext has neither prefix attribute, so this path is also a
		// pass-through.
		return execute(request, responseHandler, new BasicHttpContext());
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
		// Goes through the caching execute rather than the wrapped client's handler overload, so
		// the handler sees the substituted 200.
		HttpResponse response = execute(request, context);
		try {
			return responseHandler.handleResponse(response);
		} finally {
			// Consuming in finally releases the connection even if the handler throws; a buffered
			// cached entity is not streaming, so consuming it leaves the stored body readable.
			EntityUtils.consume(response.getEntity());
		}
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		return client.execute(target, request, responseHandler);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
		return client.execute(target, request, responseHandler, context);
	}

	@Override
	public HttpParams getParams() {
		return client.getParams();
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return client.getConnectionManager();
	}
}
