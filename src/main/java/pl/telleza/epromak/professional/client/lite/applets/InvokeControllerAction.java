package pl.telleza.epromak.professional.client.lite.applets;

import java.security.PrivilegedAction;

/**
 * Privileged wrapper that opens a detached window through the controller with the given key, value
 * and flag. It always returns null.
 */
class InvokeControllerAction implements PrivilegedAction {

	final String key;
	final String value;
	final boolean flag;

	final LiteControllerApplet controller;

	InvokeControllerAction(LiteControllerApplet controller, String key,
			String value, boolean flag) {
		this.controller = controller;
		this.key = key;
		this.value = value;
		this.flag = flag;
	}

	public Object run() {
		controller.openDetachedWindow(key, value, flag);
		return null;
	}

}
