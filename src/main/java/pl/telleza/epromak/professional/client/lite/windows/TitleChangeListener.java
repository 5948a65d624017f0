/*
 * Registered by add for the title property of each new BaseFrame, it routes every change to the
 * shared WindowParamsUpdater, choosing the method from the detached flag read when the event
 * fires, not at registration.
 */
package pl.telleza.epromak.professional.client.lite.windows;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;

/**
 * Forwards title changes. Detached windows update through their JFrame; others go through
 * notifyTitleChanged without a frame.
 */
class TitleChangeListener implements PropertyChangeListener {
	final BaseFrame content;
	final AppletFrameManager owner;
	TitleChangeListener(AppletFrameManager owner, BaseFrame content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (owner.settings.isDetached()) {
			owner.windowPositioner.updateDetachedWindowTitle(owner.settings, owner.applet, content, owner.getFrame());
		} else {
			owner.windowPositioner.notifyTitleChanged(owner.settings, owner.applet, content);
		}
	}
}
