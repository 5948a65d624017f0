/*
 * Paints its whole area in its background colour, black at the given alpha, and carries empty
 * mouse and mouse-motion listeners so it takes those events itself.
 */
package pl.telleza.epromak.professional.client.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/**
 * Nakladka blokujaca: polprzezroczysty panel kladziony przez ComponentBlocker na warstwe okna.
 * Przechwytuje zdarzenia myszy, wiec komponenty pod nia nie reaguja.
 */
public class BlockerPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Transparent overlay; the caller may give it a translucent background.
	 */
	public BlockerPanel() {
		// Alpha 0 gives a fully transparent black.
		this(0);
	}

	/**
	 * Overlay darkened with the given alpha (0 - 255).
	 */
	public BlockerPanel(int alpha) {
		// The Color constructor throws IllegalArgumentException for an alpha outside 0 - 255.
		setBackground(new Color(0, 0, 0, alpha));
		// Listeners make the panel the target of mouse events, so they do not reach the
		// components below.
		addMouseListener(new MouseAdapter() {
		});
		addMouseMotionListener(new MouseMotionAdapter() {
		});
	}

	/**
	 * The panel is not opaque, so the translucent background is painted here.
	 */
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		// The whole bounds are filled every time; super.paintComponent is not called, so nothing
		// else is painted.
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
