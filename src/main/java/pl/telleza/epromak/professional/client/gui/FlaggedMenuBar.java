/*
 * Swing menu bar that stores one boolean flag for callers to set and read; the bar itself never
 * reads it.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JMenuBar;

public class FlaggedMenuBar extends JMenuBar {
	private boolean flagged;

	public boolean isFlagged() {
		return this.flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
}
