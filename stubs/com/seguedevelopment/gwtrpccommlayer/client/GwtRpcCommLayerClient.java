/*
 * Stand-in for an outside library that no package registry serves (the GWT-RPC comm layer).
 */
package com.seguedevelopment.gwtrpccommlayer.client;

import java.net.URL;

/**
 * Creates the client side proxies for the services at one URL. The proxy class can be replaced
 * by name with a subclass of GwtRpcClientSideProxy.
 */
public class GwtRpcCommLayerClient {

	private URL url;

	private String gwtRpcClientSideProxyImplClass = GwtRpcClientSideProxy.class.getName();

	public GwtRpcCommLayerClient(URL url) {
		this.url = url;
	}

	public void setGwtRpcClientSizeProxyImplClass(String className) {
		this.gwtRpcClientSideProxyImplClass = className;
	}

	protected IGwtRpcClientSideProxy createGwtRpcClientSideProxy()
			throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		IGwtRpcClientSideProxy proxy = (IGwtRpcClientSideProxy) Class.forName(gwtRpcClientSideProxyImplClass)
				.newInstance();
		proxy.setUrl(url);
		return proxy;
	}
}
