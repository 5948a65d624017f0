/*
 * View applet holding a desktop pane that receives internal frames from the controller applet.
 * Frames arrive through dodajOkno, which defers the add to the Swing event thread by way of
 * AddFrameTask.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.util.Logf;

public class LiteViewApplet extends Applet {
	JDesktopPane desktop;
	static Logf log = new Logf(LiteViewApplet.class);
	
	@Override
	public void init() {
        setLayout(new FlowLayout());
        String colorName = getParameter("bgColor");
		if (colorName != null) {
			int rgb = Integer.parseInt(colorName, 16); // skl. RGB
			this.setBackground(new Color(rgb));
		}
        this.setSize(400, 300);
        desktop = new JDesktopPane();
        // With FlowLayout, the pane places each frame by its preferred size, which createFrame
        // sets to 300 by 150.
        desktop.setLayout(new FlowLayout());
        desktop.setSize(400,500);
        desktop.setVisible(true);
        desktop.setBackground(Color.GREEN);
        add(desktop);
	}

	/**
	 * May be called from another applet's listener. The frame is added later on the event thread,
	 * not before this method returns.
	 */
	public void dodajOkno(JInternalFrame f) {
		SwingUtilities.invokeLater(new AddFrameTask(this, f));
	}
}
