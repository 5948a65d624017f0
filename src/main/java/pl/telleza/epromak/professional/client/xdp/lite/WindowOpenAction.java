/*
 * Privileged action that opens a window through the controller applet's openWindow, so the work
 * runs with the applet's permissions; it always returns null.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.security.PrivilegedAction;

class WindowOpenAction implements PrivilegedAction {

	final String ustawieniaOkna;
	
	final String ID;

	final LiteControllerApplet applet;
	
	WindowOpenAction(LiteControllerApplet applet, String props, String ID) {
		this.applet = applet;
		this.ustawieniaOkna = props;
		this.ID = ID;
	}
	
	@Override
	public Object run() {
		applet.openWindow(ustawieniaOkna, ID);
		return null;
		}
}
