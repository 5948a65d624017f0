/*
 * Handles the window's refresh button: it hides the button, calls the window's refresh listener if
 * one is set, and shows the button again once refresh() returns.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {

	final PowiadomieniaWindow window;

	RefreshButtonListener(PowiadomieniaWindow window) {
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		window.refreshButton.setVisible(false);
		if (window.listener != null) {
			window.listener.refresh();
		}
		window.refreshButton.setVisible(true);
	}

}
