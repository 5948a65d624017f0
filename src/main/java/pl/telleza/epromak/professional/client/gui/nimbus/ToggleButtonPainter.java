/*
 * Paints a toggle button as an antialiased rounded rectangle: a black outline, a light grey fill
 * inset by one pixel, and a grey inner outline with slightly tighter corners.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JToggleButton;

public class ToggleButtonPainter extends AbstractComponentPainter<JToggleButton> {

	@Override
	public void paintComponent(Graphics2D g, JToggleButton c, int width, int height) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		g.drawRoundRect(2, 2, width - 4, height - 4, 10, 10);
		g.setColor(Color.LIGHT_GRAY);
		g.fillRoundRect(3, 3, width - 5, height - 5, 10, 10);
		g.setColor(Color.GRAY);
		// Drawn over the fill's edge, this grey line softens the step between the black outline
		// and the fill.
		g.drawRoundRect(3, 3, width - 5, height - 5, 9, 9);
	}
}
