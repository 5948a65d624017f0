/*
 * Paints the title bar's whole background as its border: a vertical gradient from gradientTop at y
 * 5 to gradientBottom at y 30 when gradients are enabled, otherwise the flat background colour.
 */
package pl.telleza.epromak.professional.client.gui.components.titlebar;

import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.AbstractBorder;

class TitleBarBorder extends AbstractBorder {
    final TitleBar titleBar;
	TitleBarBorder(final TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
	public void paintBorder(Component c, Graphics g, int x,
            int y, int width, int height) {
	    Graphics2D g2 = (Graphics2D)g;
	    
	    if ( titleBar.gradientEnabled ) {
	    	GradientPaint gradient = new GradientPaint(0, 5, titleBar.gradientTop, 0, 30, titleBar.gradientBottom);
	    	g2.setPaint(gradient);
	    } else {
	    	g.setColor(titleBar.background);
	    }
		g2.fillRoundRect(x, y, width, height, 1, 1);
		// This second fill repaints everything below the top 5 pixels with square corners.
		g2.fillRoundRect(x, y + 5, width, height - 5, 0, 0);
	}

	

}
