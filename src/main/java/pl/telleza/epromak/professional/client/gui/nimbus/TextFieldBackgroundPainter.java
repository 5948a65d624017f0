/*
 * Fills a text field's background as a rounded rectangle inset two pixels, in a fixed colour or,
 * when none is given, the field's own background colour.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JTextField;

public class TextFieldBackgroundPainter extends AbstractComponentPainter<JTextField> {

	private final Color color;

	public TextFieldBackgroundPainter() {
		this(null);
	}

	public TextFieldBackgroundPainter(Color color) {
		this.color = color;
	}

	@Override
	public void paintComponent(Graphics2D g, JTextField tf, int width, int height) {
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// A null colour, set by the no-argument constructor, makes the painter follow each field's
		// current background.
		g.setColor(color == null ? tf.getBackground() : color);
		g.fillRoundRect(2, 2, width - 5, height - 5, 10, 10);
	}
}
