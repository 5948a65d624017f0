/*
 * Paints a popup menu as a flat light grey area with a black outline, using protected colours that
 * subclasses may replace.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JPopupMenu;

public class PopupMenuPainter extends AbstractComponentPainter<JPopupMenu> {

    protected Color fillColor = new Color(244, 244, 244);
    protected Color borderColor = Color.BLACK;

    public PopupMenuPainter() {
    }

    @Override
    public void paintComponent(Graphics2D g2d, JPopupMenu menu, int width, int height) {
        g2d.setColor(fillColor);
        g2d.fillRect(0, 0, width - 2, height - 2);
        g2d.setColor(borderColor);
        // drawRect covers one pixel more than its size, so width - 1 and height - 1 keep the right
        // and bottom lines inside the component.
        g2d.drawRect(0, 0, width - 1, height - 1);
    }
}
