/*
 * Sends one parameter-change notification when the mouse is released over a table header, after
 * column moves or width changes have set the owner's pendingChange flag.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.applet.Applet;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;

class HeaderMouseListener extends MouseAdapter {
	final WindowOptions window;
	final Applet applet;
	final WindowParamsUpdater owner;
	
	HeaderMouseListener(WindowParamsUpdater owner, WindowOptions window, Applet applet) {
		this.owner = owner;
		this.window = window;
		this.applet = applet;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		// Clearing the flag after notifying means one drag gives exactly one notification; a
		// release with no pending change sends nothing.
		if(owner.pendingChange) {
			owner.notifyParamsChanged(window, applet);
			owner.pendingChange = false;
		}
	}
	
}
