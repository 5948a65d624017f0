/*
 * Ends the whole JVM with status 0 as soon as a window it is attached to starts closing.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener extends WindowAdapter {

	@Override
	public void windowClosing(WindowEvent windowevent) {
		System.exit(0);
	}
}
