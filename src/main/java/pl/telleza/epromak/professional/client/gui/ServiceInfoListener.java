/*
 * Opens a new SerwisInfoController window each time its menu item is clicked, building it from the
 * window manager's client context.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;

class ServiceInfoListener implements ActionListener {
    MainMenuBar owner;

    ServiceInfoListener(MainMenuBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		ClientContext ctx = WindowManager.getInstance().getContext();
		SerwisInfoController controller = new SerwisInfoController(ctx);
		WindowManager.getInstance().openController(
				controller, false);
	}
}
