package pl.telleza.epromak.professional.client.lite.applets;

import java.security.PrivilegedAction;

/**
 * Privileged wrapper that opens a detached window through the controller with the given window
 * properties, window id and start-up flag. It always returns null.
 */
class InvokeControllerAction implements PrivilegedAction {

	final String windowProperties;
	final String windowId;
	final boolean isStartUp;

	final LiteControllerApplet controller;

	InvokeControllerAction(LiteControllerApplet controller, String windowProperties,
			String windowId, boolean isStartUp) {
		this.controller = controller;
		this.windowProperties = windowProperties;
		this.windowId = windowId;
		this.isStartUp = isStartUp;
	}

	public Object run() {
		controller.openDetachedWindow(windowProperties, windowId, isStartUp);
		return null;
	}

}
