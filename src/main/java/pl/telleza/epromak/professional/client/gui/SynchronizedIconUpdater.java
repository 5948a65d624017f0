/*
 * Runnable that shows the fully synchronized state on the menu bar's status toggle: the green icon
 * and its localized tooltip.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;

class SynchronizedIconUpdater implements Runnable {
	final MainMenuBar outer;

	SynchronizedIconUpdater(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.statusToggle.setIcon(outer.greenIcon);
		outer.statusToggle.setToolTipText(I18n.getMessage("MainMenuBar.completeConnectionSynchronized"));
	}
}
