/*
 * Controller applet whose two buttons create internal frames and hand them to the view applets v1
 * and v2. An optional bgColor parameter, read as a hex RGB value, sets its background.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.utils.I18n;

public class LiteControllerApplet extends Applet {
	@Override
	public void init() {
		this.setLayout(new FlowLayout());

		JButton addToV1 = new JButton(I18n.getMessage("LiteControllerApplet.addToV1"));
		addToV1.addActionListener(new AddToV1Listener(this));
		add(addToV1);
		JButton addToV2 = new JButton(I18n.getMessage("LiteControllerApplet.addToV2"));
		addToV2.addActionListener(new AddToV2Listener(this));
		add(addToV2);
		
		String colorName = getParameter("bgColor");
		if (colorName != null) {
			int rgb = Integer.parseInt(colorName, 16); // skl. RGB
			this.setBackground(new Color(rgb));
		}
	}
	/**
	 * Builds a visible 300 by 150 internal frame titled with the given id. The listeners pass the
	 * current time in milliseconds, so two clicks within the same millisecond give equal titles.
	 */
	protected JInternalFrame createFrame(String id){
		JInternalFrame f = new JInternalFrame();
		f.setTitle("Okno id=" + id);
		f.setSize(300,150);
		f.setPreferredSize(new Dimension(300, 150));
		f.setBackground(new Color(0x337738));
		f.setVisible(true);
		return f;
	}
}
