/*
 * Stand-in for an outside library that no package registry serves (the GWT-RPC comm layer).
 */
package com.seguedevelopment.gwtrpccommlayer.client;

import java.lang.reflect.InvocationHandler;
import java.net.URL;

/**
 * The invocation handler behind a service proxy: turns each call into a request to url.
 */
public interface IGwtRpcClientSideProxy extends InvocationHandler {

	void setUrl(URL url);
}
