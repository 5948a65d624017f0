/*
 * Stand-in for an outside library that no package registry serves (the GWT-RPC comm layer).
 * Wire contract: this class is Java-serialized to the server and Gson-encoded on the proxy path,
 * so its name, serialVersionUID and fields must stay as they are.
 */
package com.seguedevelopment.gwtrpccommlayer.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One call of a remote service method: its name and its parameters.
 */
public class GwtRpcCommLayerPojoRequest implements Serializable {

	private static final long serialVersionUID = 6032112000081674584L;

	private ArrayList<Serializable> methodParameters = new ArrayList<Serializable>();

	private String methodName;

	private HashMap<String, String> metaData = new HashMap<String, String>();

	public ArrayList<Serializable> getMethodParameters() {
		return methodParameters;
	}

	public void setMethodParameters(ArrayList<Serializable> methodParameters) {
		this.methodParameters = methodParameters;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
