/*
 * Turns calls on a dynamic proxy into remote method requests and returns their results, either
 * directly or through a GWT AsyncCallback. invoke picks the mode by checking whether the last
 * argument implements AsyncCallback, and both modes pack the method name and arguments into a
 * GwtRpcCommLayerPojoRequest. When no IServiceRPCProxy is set, executeRequest Java-serializes the
 * request, POSTs it over HTTP and reads the binary reply through a class filter. Otherwise
 * executeProxyRequest sends the request as Gson JSON and decodes the reply on a new thread.
 * Cookies from each HTTP reply are kept in getCookies() and sent again with the next request.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.rpc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.seguedevelopment.gwtrpccommlayer.client.GwtRpcClientSideProxy;
import com.seguedevelopment.gwtrpccommlayer.shared.GwtRpcCommLayerPojoRequest;
import com.seguedevelopment.gwtrpccommlayer.shared.GwtRpcCommLayerPojoResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import pl.telleza.epromak.epmplus.api.dto.impl.base.EpmTypeWrapper;
import pl.telleza.epromak.epmpluspush.connector.rpc.IExtraErrorHandler;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IProxyServiceResponseCallback;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IServiceRPCProxy;
import pl.telleza.professional.epmpluspush.common.connector.utils.ProxyUtils;

public class GwtRpcClientSideProxyExt extends GwtRpcClientSideProxy
{

	private static Logf log = new Logf(GwtRpcClientSideProxyExt.class);

	// A response holds the wrapper, the API's DTOs, enums and exceptions, and the JDK values in them; any other class is refused
	private static final ObjectInputFilter RESPONSE_FILTER = ObjectInputFilter.Config.createFilter(
			"com.seguedevelopment.gwtrpccommlayer.shared.*;pl.telleza.epromak.epmplus.api.dto.**;java.lang.*;java.math.*;java.util.*;java.sql.Date;java.sql.Time;java.sql.Timestamp;!*");

	/**
	 * Receives HTTP error status codes from onResponseError; it may stay null, and then errors are
	 * only logged.
	 */
	private IExtraErrorHandler extraErrorHandler;

	private Class responseClass;

	/**
	 * When set, requests go through this proxy as JSON instead of over HTTP; both invoke paths
	 * test it for null to choose the route.
	 */
	private IServiceRPCProxy serviceRPCProxy;
	/**
	 * Passed to serviceRPCProxy.execute to name the target service.
	 */
	private String serviceName;

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	/**
	 * Used only on the JSON path in executeProxyRequest.
	 */
	Gson gson = null;

	public GwtRpcClientSideProxyExt()
	{

		// Date, java.sql.Date, Timestamp and Time all go through GmtDateTypeAdapter, and values
		// declared as Serializable go through InterfaceAdapterClient. Complex map key
		// serialization writes maps with non-string keys as arrays of key/value pairs rather than
		// calling toString on the keys.
		gson = new GsonBuilder().enableComplexMapKeySerialization().registerTypeAdapter(java.sql.Date.class, new GmtDateTypeAdapter())
				.registerTypeAdapter(Timestamp.class, new GmtDateTypeAdapter()).registerTypeAdapter(Time.class, new GmtDateTypeAdapter())
				.registerTypeAdapter(Date.class, new GmtDateTypeAdapter()).registerTypeAdapter(Serializable.class, new InterfaceAdapterClient())
				.create();

	}

	/**
	 * A class outside RESPONSE_FILTER makes readObject fail before the cast, and a non-response
	 * object gives ClassCastException. A RuntimeException payload is rethrown here, so callers of
	 * executeRequest see the server's exception instead of a result; checked exceptions in the
	 * payload come back as ordinary results.
	 */
	protected GwtRpcCommLayerPojoResponse createInstanceFromBytes(byte[] data) throws IOException, ClassNotFoundException
	{
		ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(data));
		objIn.setObjectInputFilter(RESPONSE_FILTER);
		Object instance = objIn.readObject();
		GwtRpcCommLayerPojoResponse pojoResp = (GwtRpcCommLayerPojoResponse) instance;
		if (pojoResp.getResponseInstance() instanceof RuntimeException)
			throw (RuntimeException) pojoResp.getResponseInstance();
		else
			return pojoResp;

	}

	private static class SynchronizedMapInstanceCreator<K, V> implements InstanceCreator<Map<K, V>>
	{
		@Override
		public Map<K, V> createInstance(Type type)
		{
			return new LinkedHashMap<K, V>();
		}
	}

	/**
	 * The map is keyed by cookie name, so a later cookie with the same name replaces the earlier
	 * one.
	 */
	protected void recordCookies(List<Cookie> cookies)
	{
		if (cookies != null)
		{
			for (Cookie cookie : cookies)
			{
				getCookies().put(cookie.getName(), cookie);
			}
		}
	}

	/**
	 * For foo(String, AsyncCallback), the last argument's class implements AsyncCallback, so
	 * asynchronous mode is chosen; with no arguments or a null last argument, the call runs
	 * synchronously.
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		boolean isAsynchronousMode = false;
		if (args != null && (args.length > 0))
		{
			Object last = args[args.length - 1];
			// getInterfaces lists only the interfaces the class itself declares, so a callback
			// class that gets AsyncCallback only through a superclass is not matched and the call
			// runs synchronously.
			if (last != null && doesListIncludeGwtAsynchCallback(last.getClass().getInterfaces()))
				isAsynchronousMode = true;
		}

		if (!isAsynchronousMode)
			return invoke_synchronousMode(proxy, method, args);
		else
			return invoke_asynchronousMode(proxy, method, args);
	}

	/**
	 * Compares by class name rather than by Class identity, so an AsyncCallback loaded by another
	 * class loader still matches.
	 */
	boolean doesListIncludeGwtAsynchCallback(Class[] interfaces)
	{
		Class target = AsyncCallback.class;
		for (Class intf : interfaces)
		{
			if (intf.getName().equals(target.getName()))
				return true;
		}
		return false;
	}

	Object invoke_asynchronousMode(Object proxy, Method method, Object[] args) throws Throwable
	{

		if (args.length == 0)
			throw new RuntimeException("A minimum of (1) object is required for asynchronous mode");

		// invoke chose this mode because the last argument is a callback.
		AsyncCallback theCallback = (AsyncCallback) args[args.length - 1];

		GwtRpcCommLayerPojoRequest pojoRequest = new GwtRpcCommLayerPojoRequest();
		pojoRequest.setMethodName(method.getName());
		Class<?>[] types = method.getParameterTypes();

		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				// The check is by reference, so the callback itself is not sent, and each
				// remaining argument still lines up with types[i].
				if (args[i] == theCallback)
					continue;

				// Without a proxy, every argument is wrapped with its declared type for Java
				// serialization.
				if (serviceRPCProxy == null)
				{
					pojoRequest.getMethodParameters().add(new EpmTypeWrapper(args[i], types[i]));
				}
				else if (types[i].isPrimitive() || types[i].getName().startsWith("java.lang"))
				{
					// Primitives and java.lang types keep their declared parameter type.
					pojoRequest.getMethodParameters().add(new EpmTypeWrapper(args[i], types[i]));
				}
				else if (types[i].equals(java.util.List.class))
				{
					// Lists are wrapped with the class of their first element
					if (((java.util.List) args[i]).size() > 0)
						pojoRequest.getMethodParameters().add(new EpmTypeWrapper(args[i], ((java.util.List) args[i]).get(0).getClass()));
					else
						pojoRequest.getMethodParameters().add(new EpmTypeWrapper(args[i], Object.class));
				}
				else
					pojoRequest.getMethodParameters().add((Serializable) args[i]);
			}
		}

		GwtRpcCommLayerPojoResponse pojoResp = null;

		// On the HTTP path the call blocks until the request is done. The result, or anything
		// thrown, then goes to the callback on a new thread, and the caller gets null.
		if (serviceRPCProxy == null)
		{
			try
			{
				pojoResp = executeRequest(pojoRequest);
				if (pojoResp == null)
					throw new RuntimeException("No valid GwtRpcCommLayerPojoResponse returned. Check for http errors in log.");
				Object result = pojoResp.getResponseInstance();
				AsynchCallBackRunnable runnable = new AsynchCallBackRunnable(theCallback, result);
				Thread thread = new Thread(runnable);
				thread.start();
				return null;
			}
			catch (Throwable caught)
			{
				AsynchCallBackRunnable runnable = new AsynchCallBackRunnable(theCallback, caught);
				Thread thread = new Thread(runnable);
				thread.start();
				return null;
			}

		}
		else
		{
			// Returns at once; the callback runs later, from the thread started when the proxy's
			// reply arrives.
			executeProxyRequest(pojoRequest, theCallback);
			return null;
		}

	}

	/**
	 * Wraps every argument with its declared parameter type. It throws when executeRequest
	 * returned null after an HTTP status or content-type error.
	 */
	Object invoke_synchronousMode(Object proxy, Method method, Object[] args) throws Throwable
	{

		GwtRpcCommLayerPojoRequest pojoRequest = new GwtRpcCommLayerPojoRequest();
		pojoRequest.setMethodName(method.getName());
		Class<?>[] types = method.getParameterTypes();

		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				pojoRequest.getMethodParameters().add(new EpmTypeWrapper(args[i], types[i]));
			}
		}

		GwtRpcCommLayerPojoResponse pojoResp = null;
		if (serviceRPCProxy == null)
			pojoResp = executeRequest(pojoRequest);
		else
		{
			executeProxyRequest(pojoRequest, null);

		}

		if (pojoResp != null)
			return pojoResp.getResponseInstance();
		else
			throw new RuntimeException("No valid GwtRpcCommLayerPojoResponse returned. Check for http errors in log.");
	}

	/**
	 * Carries either a result or a throwable to a callback, so it can be run on a separate thread.
	 */
	static class AsynchCallBackRunnable<T> implements Runnable
	{

		AsyncCallback<T> callback;

		Throwable caughtThrowable;

		T result;

		public AsynchCallBackRunnable(AsyncCallback<T> callback, T result)
		{
			this.callback = callback;
			this.result = result;
		}

		public AsynchCallBackRunnable(AsyncCallback<T> callback, Throwable caughtThrowable)
		{
			this.callback = callback;
			this.caughtThrowable = caughtThrowable;
		}

		@Override
		public void run()
		{
			try
			{
				// A non-null result takes precedence; when both fields are null, onSuccess(null)
				// is called, as for a void method. Anything the callback throws is printed and
				// goes no further.
				if (result != null)
					callback.onSuccess(result);
				else if (caughtThrowable != null)
					callback.onFailure(caughtThrowable);
				else
					callback.onSuccess(null);
			}
			catch (Throwable caught)
			{
				caught.printStackTrace();
			}

		}

	}

	/**
	 * Fallback for when Gson yields no responseInstance: it returns the field only if it is a JSON
	 * string, so {"responseInstance":"ok"} gives "ok", while a number, an object or a missing
	 * field gives null. A top-level value that is not an object makes getAsJsonObject throw.
	 */
	public String parse(String jsonLine)
	{
		JsonElement jelement = new JsonParser().parse(jsonLine);
		JsonObject jobject = jelement.getAsJsonObject();
		JsonElement jsString = jobject.get("responseInstance");
		String result = null;
		if (jsString != null && jsString.isJsonPrimitive() && jsString.getAsJsonPrimitive().isString())
			result = jsString.getAsString();
		return result;

	}

	/**
	 * Synchronized on this instance, so requests are built and handed to the proxy one at a time;
	 * each reply is handled later on its own thread, outside the lock.
	 */
	protected synchronized void executeProxyRequest(GwtRpcCommLayerPojoRequest pojoRequest, final AsyncCallback asyncCallback)
			throws IOException
	{

		// With no parameters the list is set to null, and the Gson built here omits null fields,
		// so the JSON has no parameter entry.
		if (pojoRequest.getMethodParameters().size() == 0)
			pojoRequest.setMethodParameters(null);

		String out = gson.toJson(pojoRequest);

		log.info("request=" + out);

		IProxyServiceResponseCallback proxyServiceResponseCallback = new IProxyServiceResponseCallback()
		{

			@Override
			public void execute(String response, boolean blad)
			{
				Runnable r = new Runnable()
				{

					@Override
					public void run()
					{
						Object result;
						try
						{
							// If parsing fails and blad is set, result is null and the reply text
							// later becomes an Exception; otherwise the parse exception itself
							// goes to onFailure.
							GwtRpcCommLayerPojoResponse object = gson.fromJson(response, GwtRpcCommLayerPojoResponse.class);
							result = object.getResponseInstance();
							if (result == null)
								result = parse(response);
						}
						catch (RuntimeException e)
						{
							result = blad ? null : e;
						}

						// Trace: if blad is set and the reply parses to a non-exception value, the
						// result is dropped and new Exception(response) goes to onFailure.
						if (result instanceof Exception)
						{
							String bladStr = "Blad pobierania danych: " + ((Exception) result).getMessage();
							log.error("B\u0142ad po stronie serwera: " + bladStr);

							AsynchCallBackRunnable runnable = new AsynchCallBackRunnable(asyncCallback, (Exception) result);
							runnable.run();
						}
						else
						{
							if (!blad)
							{
								odswiezCzasKoncaSesjiEpmPlus(pojoRequest);
								AsynchCallBackRunnable runnable = new AsynchCallBackRunnable(asyncCallback, result);
								runnable.run();
							}
							else
							{
								AsynchCallBackRunnable runnable = new AsynchCallBackRunnable(asyncCallback, new Exception(response));
								runnable.run();
							}
						}

					}
				};

				// Each reply is handled on a new thread, so callback work does not hold up the
				// thread that delivered the reply.
				Thread thread = new Thread(r);
				thread.start();
			}
		};
		long time = System.nanoTime();
		// The request id is the method name plus System.nanoTime, e.g. "getData_123456789", which
		// keeps the ids of repeated calls to one method apart.
		serviceRPCProxy.execute(out, serviceName, proxyServiceResponseCallback, pojoRequest.getMethodName() + "_" + time, false);
	}

	/**
	 * Returns null after reporting an error status or a wrong content type; callers turn that null
	 * into a RuntimeException.
	 */
	protected synchronized GwtRpcCommLayerPojoResponse executeRequest(GwtRpcCommLayerPojoRequest pojoRequest) throws IOException
	{

		String url = createFullyQualifiedURL();

		// Stored cookies are copied into the new client's store, so the server sees the same
		// session across requests.
		DefaultHttpClient httpclient = ProxyUtils.createDefaultHttpClient(url);
		if (getCookies().size() > 0)
		{
			for (Cookie cookie : getCookies().values())
			{
				httpclient.getCookieStore().addCookie(cookie);
			}

		}

		byte[] pojoByteArray = serializeIntoBytes(pojoRequest);
		long length = pojoByteArray.length;
		ByteArrayInputStream in = new ByteArrayInputStream(pojoByteArray);
		// The length is known and chunking is off, so the request is sent with a Content-Length
		// header.
		InputStreamEntity reqEntity = new InputStreamEntity(in, length);
		reqEntity.setContentType("binary/octet-stream");
		reqEntity.setChunked(false);
		HttpPost httppost = new HttpPost(url);
		httppost.setEntity(reqEntity);
		httppost.addHeader("GwtRpcCommLayerClient-UserAgent", "GwtRpcCommLayerPojoClient");

		onBeforeRequest(httppost);
		HttpResponse response = httpclient.execute(httppost);
		onAfterRequest(httppost, response);

		// A 302 counts as an error alongside 4xx and 5xx, so it is never deserialized; other 3xx
		// codes go on to the content-type check.
		if ((response.getStatusLine().getStatusCode() >= 400 && response.getStatusLine().getStatusCode() <= 599) || response.getStatusLine().getStatusCode() == 302)
		{
			onResponseError(response.getStatusLine().getStatusCode(), response);
			return null;
		}
		// A missing Content-Type header is accepted and only a different value is refused. The
		// comparison is exact, so a value with parameters such as a charset is also refused.
		if ((response.getFirstHeader("Content-Type") != null)
				&& (response.getFirstHeader("Content-Type").getValue().equals("binary/octet-stream") == false))
		{
			onResponseError("Content-Type must be 'binary/octet-stream'");
			return null;
		}

		odswiezCzasKoncaSesjiEpmPlus(pojoRequest);
		// Get cookies so we can track the session
		List<Cookie> cookies = httpclient.getCookieStore().getCookies();
		if (cookies != null)
		{
			recordCookies(cookies);

		}
		HttpEntity resEntity = response.getEntity();

		byte[] respData = deserializeIntoBytes(resEntity);

		try
		{
			GwtRpcCommLayerPojoResponse pojoResp = createInstanceFromBytes(respData);
			return pojoResp;
		}
		catch (ClassNotFoundException e)
		{
			// Wrapped so the failure fits the IOException signature.
			throw new IOException(e);
		}

	}

	private void odswiezCzasKoncaSesjiEpmPlus(GwtRpcCommLayerPojoRequest pojoRequest)
	{
	}

	/**
	 * Logs first, then passes only the status code to extraErrorHandler, if one is set.
	 */
	protected void onResponseError(int errorCode, HttpResponse response)
	{
		log.error("HTTP_ERROR code=" + errorCode + " " + response.getStatusLine().getReasonPhrase());
		if (extraErrorHandler != null)
			extraErrorHandler.onResponseError(errorCode);
	}

	public void setExtraErrorHandler(IExtraErrorHandler extraErrorHandler)
	{
		this.extraErrorHandler = extraErrorHandler;
	}

	public void setServiceRPCProxy(IServiceRPCProxy serviceRPCProxy)
	{
		this.serviceRPCProxy = serviceRPCProxy;
	}

}
