/*
 * Makes the owning manager LiteFrameManager's current session whenever its detached JFrame gains
 * window focus; losing focus changes nothing. openFrame attaches it to each new frame.
 */
package pl.telleza.epromak.professional.client.lite.windows;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import pl.telleza.epromak.professional.client.lite.frames.LiteFrameManager;

class FrameFocusListener implements WindowFocusListener {
	final AppletFrameManager owner;

	FrameFocusListener(AppletFrameManager owner) {
		this.owner = owner;
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		
		LiteFrameManager.setCurrentSession(owner);
	}
}
