/*
 * Paints an iconified internal frame as a filled rounded rectangle in the inactive title-bar
 * colour taken from the shared style properties.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Properties;

import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.gui.ChartStyles;

/**
 * Painter wygladu ukonizowanej ramki (minimalizowane okna)
 * 
 */
public class DesktopIconPainter extends AbstractComponentPainter<JInternalFrame.JDesktopIcon> {

	private Properties settings;
	private Color inactiveTitleColor;
	int offset = 0;

	public DesktopIconPainter() {
		this.settings = ChartStyles.getStyles();
		// The setting is parsed as hex RGB, so the default 5D86A8 gives red 93, green 134 and blue
		// 168; text that is not hex makes this constructor throw NumberFormatException.
		this.inactiveTitleColor = new Color(Integer.parseInt((settings.getProperty("nonActiveTitleBarColor", "5D86A8")).trim(), 16));
	}

	@Override
	public void paintComponent(Graphics2D g, JInternalFrame.JDesktopIcon c, int width, int height) {

		// Forces the icon to 200 by 30 on every paint, whatever size it had before.
		c.setSize(200, 30);
		g.setColor(inactiveTitleColor);
		g.drawRoundRect(0, 0, width - 1, height - 1, 10, 10);
		g.fillRoundRect(0, 0, width - 1, height - 1, 10, 10);

	}

}
