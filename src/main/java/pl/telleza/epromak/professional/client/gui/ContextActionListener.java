/*
 * Forwards a menu click to the toolbar action that ActionRegistry finds under the stored key,
 * invoking it with null.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContextActionListener implements ActionListener {
    MainMenuBar owner;
    String key;

    ContextActionListener(MainMenuBar owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	public void actionPerformed(ActionEvent e) {
		ActionRegistry.findToolbarAction(key).invoke(null);
	}

}
