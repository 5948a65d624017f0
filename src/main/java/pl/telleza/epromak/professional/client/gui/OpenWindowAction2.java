/*
 * Opens a new IpoController window through the window manager each time the action fires, with the
 * work done in SafeActionListener's performAction hook.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.ipo.IpoController;
import pl.telleza.epromak.professional.client.gui.mvc.order.SafeActionListener;

class OpenWindowAction2 extends SafeActionListener {
    MainMenuBar owner;

	OpenWindowAction2(MainMenuBar owner) {
		this.owner = owner;
	}

	@Override
	protected void performAction(ActionEvent e) {
		IpoController controller = new IpoController();
		WindowManager.getInstance().openController(controller,
												  false);			
	}
}
