/*
 * Makes the owning manager LiteFrameManager's current session whenever an attached table gains
 * keyboard focus; losing focus changes nothing.
 */
package pl.telleza.epromak.professional.client.lite.windows;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import pl.telleza.epromak.professional.client.lite.frames.LiteFrameManager;

class FocusGrabListener extends FocusAdapter {
	final AppletFrameManager owner;

	FocusGrabListener(AppletFrameManager owner) {
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent arg0) {
		LiteFrameManager.setCurrentSession(owner);
	}
}
