/*
 * Each click asks WindowManager to exit the program, passing true; the event itself is ignored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenWindowAction implements ActionListener {
	final MainMenuBar outer;

	OpenWindowAction(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		WindowManager.getInstance().exitProgram(true);
	}
}
