package pl.telleza.epromak.professional.client.gui.nimbus;

import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

import pl.telleza.epromak.professional.client.gui.ChartStyles;

/**
 * Painter icons and border in title for InternalFrame
 * 
 */
public class ButtonIconPainter extends AbstractComponentPainter<AbstractButton> {

	private ImageIcon icon;
	private Border border;

	/**
	 * With an empty IconsFolder the icon stays null, so paintComponent sets no icon.
	 */
	public ButtonIconPainter(String name) {

		String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
		if (iconsFolder.length() > 0)
			icon = new ImageIcon(this.getClass().getResource("/icons/" + iconsFolder + "/" + name));
		border = BorderFactory.createEmptyBorder(2, 3, 4, 3);
	}

	@Override
	public void paintComponent(Graphics2D g, AbstractButton c, int width, int height) {

		c.setBorder(border);
		c.setIcon(icon);

	}

}
