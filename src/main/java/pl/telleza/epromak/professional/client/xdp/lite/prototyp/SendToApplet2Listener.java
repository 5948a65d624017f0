/*
 * Copies the text of this applet's field into the field of the applet named a2, and does nothing
 * when the page has no applet a2.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendToApplet2Listener 
implements ActionListener {
	final LiteApplet1 applet;
	SendToApplet2Listener(LiteApplet1 applet1) {
		applet = applet1; 
	}
	public void actionPerformed(ActionEvent e) {
		LiteApplet1 tmp = (LiteApplet1) applet.getAppletContext().getApplet("a2");
		if (tmp != null) {
			tmp.getT().setText(applet.input.getText());
		}
	}
}
