/*
 * Paints the menu bar background from style properties. It fills with the bottom colour by
 * default. When gradients are enabled and the bar is a flagged FlaggedMenuBar, it fills with a
 * vertical gradient from baseColor to lighterColor instead. The constructor sets those two fields
 * once through shiftBrightness. A flagged bar also gets the optional logo drawn near its middle.
 */
package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JMenuBar;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.FlaggedMenuBar;

/**
 * Background menu bar painter
 * 
 */
public class MenuBarPainter extends AbstractComponentPainter<JMenuBar> {

	private Properties settings;
	private Color topColor;
	private Color bottomColor;

	// Nimbusowe pomocnicze gradienty
	protected int maxChannel = 255;
	protected Color lighterColor;
	protected Color baseColor;

	private boolean gradientEnabled;

	// menubar logo
	private Image logo;
	private int logoX;

	public MenuBarPainter() {

		this.settings = ChartStyles.getStyles();
		this.topColor = new Color(Integer.parseInt((settings.getProperty("topMenuBarColor", "D6D9DF")).trim(), 16));
		this.bottomColor = new Color(Integer.parseInt((settings.getProperty("bottomMenuBarColor", "D6D9DF")).trim(), 16));
		// Any value other than "true", in any letter case, leaves gradients off.
		this.gradientEnabled = Boolean.parseBoolean(settings.getProperty("enableMenuBarGradient", "false"));

		// logo na menubar
		try {
			String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
			// With no IconsFolder set, no logo is loaded and paintComponent skips drawing it.
			if (iconsFolder.length() > 0) {
				this.logo = ImageIO.read(this.getClass().getResourceAsStream("/icons/" + iconsFolder + "/logo.png"));
			}
		} catch (IOException e) {
			// A failed read only prints the trace; logo stays null and paintComponent draws no
			// logo.
			e.printStackTrace();
		}

		if (gradientEnabled) {
			// baseColor and lighterColor are set only here, and the gradient branch in
			// paintComponent is reached only when this ran. With the default D6D9DF, the top
			// colour (214, 217, 223) becomes (154, 157, 163).
			shiftBrightness(topColor, -60);
		}

	}

	@Override
	public void paintComponent(Graphics2D g, JMenuBar c, int width, int height) {

		if (gradientEnabled && (c instanceof FlaggedMenuBar) && ((FlaggedMenuBar) c).isFlagged()) {
			g.setPaint(new GradientPaint(0, 5, baseColor, 0, 30, lighterColor));
		} else {
			g.setColor(bottomColor);
		}

		g.drawRect(0, 0, width, height);
		g.fillRect(0, 0, width, height);

		c.setOpaque(true);

		if (c instanceof FlaggedMenuBar && ((FlaggedMenuBar) c).isFlagged() && logo != null) {
			// Puts the logo's right edge at mid-width but never starts it left of x 450. With a
			// 200-pixel logo, width 1400 gives 500 and width 1000 gives 450.
			if ((width / 2) - logo.getWidth(null) >= 450) {
				logoX = (width / 2) - logo.getWidth(null);
			} else {
				logoX = 450;
			}

			g.drawImage(logo, logoX, 0, null);
		}
	}

	public void shiftBrightness(Color color, int shift) {
		int newRed = color.getRed() + shift;
		int newGreen = color.getGreen() + shift;
		int newBlue = color.getBlue() + shift;

		if (newRed > maxChannel) {
			newRed = maxChannel;
		} else if (newRed < 0) {
			newRed = 0;
		}

		if (newGreen < 0) {
			newGreen = 0;
		}

		if (newGreen > maxChannel) {
			newGreen = maxChannel;
		} else if (newBlue > maxChannel) {
			newBlue = maxChannel;
		} else if (newBlue < 0) {
			newBlue = 0;
		}

		lighterColor = new Color(newRed, newGreen, newBlue);
		this.baseColor = color;
	}

}
