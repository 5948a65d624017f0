/*
 * Stand-in for an outside library that no package registry serves (the GWT-RPC comm layer).
 * Wire contract: this class is Java-serialized by the server and Gson-decoded on the proxy path,
 * so its name, serialVersionUID and field must stay as they are.
 */
package com.seguedevelopment.gwtrpccommlayer.shared;

import java.io.Serializable;

/**
 * The result of a remote service method (an exception thrown by it travels here too).
 */
public class GwtRpcCommLayerPojoResponse implements Serializable {

	private static final long serialVersionUID = 5989840998465395318L;

	private Serializable responseInstance;

	public Serializable getResponseInstance() {
		return responseInstance;
	}

	public void setResponseInstance(Serializable responseInstance) {
		this.responseInstance = responseInstance;
	}
}
