/*
 * Asks the window manager to create the account frame each time the action fires, through
 * SafeActionListener's performAction hook.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.mvc.order.SafeActionListener;

class ShowDesktopAction extends SafeActionListener {
    MainMenuBar owner;

	ShowDesktopAction(MainMenuBar owner) {
		this.owner = owner;
	}

	@Override
	protected void performAction(ActionEvent arg0) {
		WindowManager.getInstance().createAccountFrame();
	}
}
