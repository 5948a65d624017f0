/*
 * Paints an internal frame's title bar and body, using a title colour and an optional vertical
 * gradient read once from the ChartStyles properties at construction. The constructor picks the
 * active or inactive colour key and, when the gradient is enabled, calls setGradientColors to
 * derive a darker end colour; paintComponent only reads these fields. The layout depends on
 * Edition.isLite(): a rounded title area, grey frame and light body in the full edition, or a
 * taller rounded area with a light body in the lite one.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.util.Properties;

import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.ChartStyles;

public class TitleBarPainter extends AbstractComponentPainter<JInternalFrame> {

    private boolean active = false;
    private Properties settings;
    private Color titleBarColor;
    // maximum color value
    protected int maxColorValue = 255;
    protected Color gradientEnd;
    protected Color gradientStart;
    private boolean gradientEnabled;

    public TitleBarPainter(boolean active) {
        this.active = active;
        this.settings = ChartStyles.getStyles();
        if (active) {
            // Colours are hex RGB strings, trimmed before parsing; both keys default to F4F4F4,
            // and a malformed value throws NumberFormatException from the constructor.
            titleBarColor = new Color(Integer.parseInt(settings.getProperty("activeTitleBarColor", "F4F4F4").trim(), 16));
        } else {
            titleBarColor = new Color(Integer.parseInt(settings.getProperty("nonActiveTitleBarColor", "F4F4F4").trim(), 16));
        }

        // Any value other than "true", ignoring case, leaves the gradient off, so gradientStart
        // and gradientEnd stay null.
        this.gradientEnabled = Boolean.parseBoolean(settings.getProperty("enableTitleBarGradient", "false"));
        if (gradientEnabled) {
            // set the default gradient colors
            setGradientColors(titleBarColor, -60);
        }

    }

    @Override
    public void paintComponent(Graphics2D g2d, JInternalFrame c, int width, int height) {

        // The gradient runs from y 5 to y 30 without cycling, so everything below y 30 takes
        // gradientEnd.
        if (gradientEnabled) {
            // create the gradient paint to use as the fill color
            GradientPaint gradient = new GradientPaint(0, 5, gradientStart, 0,
                    30, gradientEnd);
            g2d.setPaint(gradient);
        } else {
            g2d.setColor(titleBarColor);
        }

        // In the full edition the light body drawn from x 2 covers most of the grey rectangle from
        // y 30, leaving thin grey edges around it.
        if (!Edition.isLite()) {
            g2d.drawRoundRect(1, 2, width - 3, height - 3, 10, 10);
            g2d.fillRoundRect(1, 2, width - 3, height - 3, 10, 10);
            g2d.setColor(Color.GRAY);
            g2d.drawRect(1, 30, (width - 3), height + 1);
            g2d.fillRect(1, 30, (width - 3), height + 1);

            g2d.setColor(new Color(Integer.parseInt("F4F4F4", 16)));
            g2d.drawRect(2, 30, (width - 5), (height - 32));
            g2d.fillRect(2, 30, (width - 5), (height - 32));
        } else {
            g2d.drawRoundRect(0, 0, width, height + 10, 10, 10);
            g2d.fillRoundRect(0, 0, width, height + 10, 10, 10);
            g2d.setColor(new Color(Integer.parseInt("F4F4F4", 16)));
            g2d.drawRect(1, 28, (width - 3), (height - 30));
            g2d.fillRect(1, 28, (width - 3), (height - 30));
        }

    }

    /**
     * Sets the gradient colors used to paint the titlebar. This is based on the
     * titlebar color adjusted by some shift value.
     *
     * @param baseColor the baseColor to use
     * @param shiftValue The dark shift adjustment
     */
    public void setGradientColors(Color baseColor, int shiftValue) {
        // For base F4F4F4 (244 per channel) and shift -60, each channel becomes 184; every channel
        // is clamped into 0..maxColorValue.
        int red = baseColor.getRed() + shiftValue;
        int green = baseColor.getGreen() + shiftValue;
        int blue = baseColor.getBlue() + shiftValue;

        // make sure the color doesn't get past 0 and 255
        if (red > maxColorValue) {
            red = maxColorValue;
        } else if (red < 0) {
            red = 0;
        }

        if (green < 0) {
            green = 0;
        }

        if (green > maxColorValue) {
            green = maxColorValue;
        }

        if (blue > maxColorValue) {
            blue = maxColorValue;
        } else if (blue < 0) {
            blue = 0;
        }

        // the dark color will be the end gradient
        gradientEnd = new Color(red, green, blue);
        // The base colour is the start, so with a negative shift the title bar darkens downwards.
        gradientStart = baseColor;
    }
}
