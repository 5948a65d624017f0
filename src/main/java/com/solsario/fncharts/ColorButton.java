/*
 * Paints a button as a color swatch: after normal button painting, the area inside the insets is
 * filled with the foreground color and outlined in black.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

/**
 *
 * Draws itself in the foreground color of the component.
 *
 */

final class ColorButton extends JButton {

  /**
   * Repaint self.
   */
  protected final void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setColor(getForeground());
    Dimension d = getSize();
    Insets insets = getInsets();
    g.fillRect(insets.left, insets.top, d.width - insets.left - insets.right, d.height - insets.top - insets.bottom);
    g.setColor(Color.BLACK);
    // The minus 1 keeps the outline's right and bottom edges inside the filled area, since
    // drawRect covers width + 1 by height + 1 pixels.
    g.drawRect(insets.left, insets.top, d.width - insets.left - insets.right - 1, d.height - insets.top - insets.bottom - 1);
  }
}
