/*
 * Runnable that marks the menu bar's status toggle as disconnected, with the red icon and the
 * localized no-connection tooltip.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;

class NoConnectionIconUpdater implements Runnable {
	final MainMenuBar outer;

	NoConnectionIconUpdater(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.statusToggle.setIcon(outer.redIcon);
		outer.statusToggle.setToolTipText(I18n.getMessage("MainMenuBar.noConnection"));
	}
}
