/*
 * Stand-in for an outside library that no package registry serves (the GWT-RPC comm layer).
 * Written from what its callers use; the work is done with HttpClient 4.
 */
package com.seguedevelopment.gwtrpccommlayer.client;

import com.seguedevelopment.gwtrpccommlayer.shared.GwtRpcCommLayerPojoRequest;
import com.seguedevelopment.gwtrpccommlayer.shared.GwtRpcCommLayerPojoResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends each call of a service method as a Java-serialized GwtRpcCommLayerPojoRequest in an HTTP
 * POST and reads the Java-serialized GwtRpcCommLayerPojoResponse from the answer. Cookies set by
 * the server are kept and sent with the following requests.
 */
public class GwtRpcClientSideProxy implements IGwtRpcClientSideProxy {

	private static final String CONTENT_TYPE = "binary/octet-stream";

	private URL url;

	private HashMap<String, Cookie> cookies = new HashMap<String, Cookie>();

	public GwtRpcClientSideProxy() {
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public HashMap<String, Cookie> getCookies() {
		return cookies;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		GwtRpcCommLayerPojoRequest pojoRequest = new GwtRpcCommLayerPojoRequest();
		pojoRequest.setMethodName(method.getName());
		if (args != null) {
			for (Object arg : args) {
				pojoRequest.getMethodParameters().add((Serializable) arg);
			}
		}
		GwtRpcCommLayerPojoResponse pojoResp = executeRequest(pojoRequest);
		if (pojoResp == null) {
			throw new RuntimeException("No valid GwtRpcCommLayerPojoResponse returned. Check for http errors in log.");
		}
		return pojoResp.getResponseInstance();
	}

	protected synchronized GwtRpcCommLayerPojoResponse executeRequest(GwtRpcCommLayerPojoRequest pojoRequest)
			throws IOException {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			for (Cookie cookie : getCookies().values()) {
				httpclient.getCookieStore().addCookie(cookie);
			}
			ByteArrayEntity reqEntity = new ByteArrayEntity(serializeIntoBytes(pojoRequest));
			reqEntity.setContentType(CONTENT_TYPE);
			HttpPost httppost = new HttpPost(createFullyQualifiedURL());
			httppost.setEntity(reqEntity);
			httppost.addHeader("GwtRpcCommLayerClient-UserAgent", "GwtRpcCommLayerPojoClient");

			onBeforeRequest(httppost);
			HttpResponse response = httpclient.execute(httppost);
			onAfterRequest(httppost, response);

			int code = response.getStatusLine().getStatusCode();
			if ((code >= 400 && code <= 599) || code == 302) {
				onResponseError(code, response);
				return null;
			}
			Header contentType = response.getFirstHeader("Content-Type");
			if (contentType != null && !CONTENT_TYPE.equals(contentType.getValue())) {
				onResponseError("Content-Type must be '" + CONTENT_TYPE + "'");
				return null;
			}
			recordCookies(httpclient.getCookieStore().getCookies());
			byte[] respData = deserializeIntoBytes(response.getEntity());
			try {
				return createInstanceFromBytes(respData);
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	protected String createFullyQualifiedURL() {
		return url.toString();
	}

	protected byte[] serializeIntoBytes(GwtRpcCommLayerPojoRequest pojoRequest) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(pojoRequest);
		out.close();
		return bytes.toByteArray();
	}

	protected byte[] deserializeIntoBytes(HttpEntity entity) throws IOException {
		return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
	}

	protected GwtRpcCommLayerPojoResponse createInstanceFromBytes(byte[] data)
			throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		return (GwtRpcCommLayerPojoResponse) in.readObject();
	}

	protected void recordCookies(List<Cookie> cookieList) {
		if (cookieList != null) {
			for (Cookie cookie : cookieList) {
				cookies.put(cookie.getName(), cookie);
			}
		}
	}

	protected void onBeforeRequest(HttpPost httppost) {
	}

	protected void onAfterRequest(HttpPost httppost, HttpResponse response) {
	}

	protected void onResponseError(int errorCode, HttpResponse response) {
		System.err.println("HTTP error " + errorCode + " " + response.getStatusLine().getReasonPhrase());
	}

	protected void onResponseError(String message) {
		System.err.println(message);
	}
}
