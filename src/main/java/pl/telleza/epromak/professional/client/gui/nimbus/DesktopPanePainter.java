/*
 * Paints nothing itself: each paint call only sets the desktop pane's background to a colour fixed
 * at construction.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JDesktopPane;

final class DesktopPanePainter extends AbstractComponentPainter<JDesktopPane> {

    private Color background;

    public DesktopPanePainter(String color) {
        // The string is parsed as hexadecimal RGB, for example "F4F4F4", giving an opaque colour;
        // a non-hex string throws NumberFormatException here.
        background = new Color(Integer.parseInt(color, 16));
    }

    @Override
    public void paintComponent(Graphics2D g, JDesktopPane desktopPane, int width, int height) {
        desktopPane.setBackground(background);
    }

}
