/*
 * Privileged action that finishes an RPC round trip. It takes the callback stored under callbackId
 * in the shared window registry, removes that entry, and passes the result and success flag to the
 * callback.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.security.PrivilegedAction;

import pl.telleza.professional.epmpluspush.common.connection.rpc.IProxyServiceResponseCallback;

class InvokeCallbackAction implements PrivilegedAction {

	final String callbackId;
	final String result;
	final boolean success;

	final LiteControllerApplet controller;

	InvokeCallbackAction(LiteControllerApplet controller, String callbackId,
			String result, boolean success) {
		this.controller = controller;
		this.callbackId = callbackId;
		this.result = result;
		this.success = success;
	}

	public Object run() {
		IProxyServiceResponseCallback callback = (IProxyServiceResponseCallback) LiteControllerApplet.windowRegistry
				.get(callbackId);
		// Removing the entry before running the callback means each stored callback runs at most
		// once. An unknown or already used id finds null, so nothing happens.
		LiteControllerApplet.windowRegistry.remove(callbackId);
		if (callback != null) {
			LiteControllerApplet.logger.info("Lite - callback execute method: "
					+ callbackId);
			callback.execute(result, success);
		}
		return null;
	}

}
