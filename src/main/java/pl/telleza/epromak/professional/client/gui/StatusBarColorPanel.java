/*
 * Status-bar cell renderer. Its background and text colours are read from the properties as
 * six-digit hex RGB, gradient is off, and no cell is ever drawn as recently updated.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;

public class StatusBarColorPanel extends QuotesCellRenderer {
	public StatusBarColorPanel() {
		this.evenRowColor = new Color(Integer.parseInt(
				properties.getProperty("bottomMenuBarColor", "E5E5E5").trim(), 16));

		this.textColor = new Color(Integer.parseInt(
				properties.getProperty("TimerColor", "000000").trim(), 16));
		this.cellGradient = false;
	}

	protected boolean isRecentlyUpdated(int col) {
		return false;
	}
}
