/*
 * When a component it is attached to gains focus, calls the page script function focusOnApplet
 * through the owning manager's applet, using callJsSafe.
 */
package pl.telleza.epromak.professional.client.lite.windows;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import pl.telleza.epromak.professional.client.utils.AppletJs;

class AppletFocusListener extends FocusAdapter {
	final AppletFrameManager owner;

	AppletFocusListener(AppletFrameManager owner) {
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent arg0) {
		AppletJs.callJsSafe(owner.applet, "focusOnApplet");
	}
}
