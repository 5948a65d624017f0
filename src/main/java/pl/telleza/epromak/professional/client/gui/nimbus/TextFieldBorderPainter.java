/*
 * Draws a text field's rounded, antialiased border: always a one-pixel outline, and, only when an
 * inner border colour is set, a two-pixel ring and a one-pixel highlight around it.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;

public class TextFieldBorderPainter extends AbstractComponentPainter<JTextField> {

	private final Color outerBorderColor;
	private final Color innerBorderColor;
	private final Color innerHighlightColor;
	
	/**
	 * With only the outer colour, the other two colours are null, so paintComponent draws just the
	 * single outline.
	 */
	public TextFieldBorderPainter(Color outerBorderColor) {
		this(outerBorderColor, null, null);
	}
	
	public TextFieldBorderPainter(Color outerBorderColor, Color innerBorderColor, Color innerHighlightColor) {
		this.outerBorderColor = outerBorderColor;
		this.innerBorderColor = innerBorderColor;
		this.innerHighlightColor = innerHighlightColor;
	}
	
	@Override
	public void paintComponent(Graphics2D g, JTextField tf, int width, int height) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		
		g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.setColor(outerBorderColor);
		g.drawRoundRect(2, 3, width - 4, height - 7, 10, 10);
		
		// Both extra rings are larger than the outline; for width 100 the outline is 96 wide, the
		// two-pixel ring 98 and the highlight 99.
		if (innerBorderColor != null) {
			
			g.setColor(innerBorderColor);
			g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.drawRoundRect(1, 2, width - 2, height - 5, 14, 14);
			
			g.setColor(innerHighlightColor);
			g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.drawRoundRect(0, 2, width - 1, height - 4, 15, 15);
			
			// Restores the default one-pixel square stroke so later painting with the same
			// Graphics2D does not keep the round-cap stroke.
			g.setStroke(new BasicStroke());
		}
	}
}
