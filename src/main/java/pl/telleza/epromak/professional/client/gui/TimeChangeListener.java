/*
 * Copies the text of a chosen popup menu item into the owning TimeField's text field, so the field
 * shows exactly what the item displayed.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * A time picked from the list is copied into the field; the item text is the formatted time.
 */
class TimeChangeListener implements ActionListener {

	final TimeField owner;

	TimeChangeListener(TimeField owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// Events from any other source leave the field unchanged.
		if (e.getSource() instanceof JMenuItem) {
			owner.getTextField().setText(((JMenuItem) e.getSource()).getText());
		}
	}
}
