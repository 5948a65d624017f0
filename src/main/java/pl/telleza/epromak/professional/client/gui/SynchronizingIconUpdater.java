/*
 * Runnable that shows the synchronizing state: the yellow icon and an HTML tooltip. The tooltip is
 * the localized message directly followed by the given text, so any markup in that text is
 * rendered.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;

class SynchronizingIconUpdater implements Runnable {
	final MainMenuBar outer;
	final String text;

	SynchronizingIconUpdater(MainMenuBar outer, String text) {
		this.outer = outer;
		this.text = text;
	}

	@Override
	public void run() {
		outer.statusToggle.setIcon(outer.yellowIcon);
		outer.statusToggle.setToolTipText("<html>"+ I18n.getMessage("MainMenuBar.completeConnectionSynchronizing")+ text + "</html>");
	}
}
