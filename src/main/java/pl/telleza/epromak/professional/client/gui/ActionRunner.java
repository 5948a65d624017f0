/*
 * Menu listener bound to one FrameRegistration at construction; each click, whatever its source,
 * calls that registration's openMainMenu.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRunner implements ActionListener {
	final FrameRegistration action;
	final MainMenuBar outer;

	ActionRunner(MainMenuBar outer, FrameRegistration toRun) {
		this.outer = outer;
		action = toRun;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		action.openMainMenu();
	}
}
