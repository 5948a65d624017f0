/*
 * Handles refresh clicks by hiding the button, running the window's callback if one is set, and
 * then showing the button again.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
	
	final InstrumentyFinansoweFrame window;
	
	RefreshActionListener(InstrumentyFinansoweFrame window) {
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		window.refreshButton.setVisible(false);
		if(window.callback!=null)
		{
			window.callback.refresh();
		}
		window.refreshButton.setVisible(true);
	}
}
