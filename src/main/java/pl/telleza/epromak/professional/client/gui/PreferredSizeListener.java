/*
 * Property listener that makes the menu bar redo its layout through updateLayout(true) on each
 * preferredSize change; other property names are ignored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PreferredSizeListener implements PropertyChangeListener {
	final MainMenuBar outer;

	PreferredSizeListener(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("preferredSize")) {
			outer.updateLayout(true);
		}
	}
}
