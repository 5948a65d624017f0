/*
 * Colours a split pane's background and foreground with one hex colour instead of drawing
 * anything.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JSplitPane;

/**
 * Sets the background and foreground color of split pane dividers
 * 
 */
public class SplitPaneDividerPainter extends AbstractComponentPainter<JSplitPane> {

	private final Color color;

	public SplitPaneDividerPainter() {
		this(null);
	}

	public SplitPaneDividerPainter(String color) {
		// Text must be bare hex, such as DCDCDC. With null, each paint sets null colours, so AWT
		// makes the pane use its parent's colours.
		this.color = color == null ? null : new Color(Integer.parseInt(color, 16));
	}

	@Override
	public void paintComponent(Graphics2D g, JSplitPane c, int width, int height) {

		c.setBackground(this.color);
		c.setForeground(this.color);
	}

}
