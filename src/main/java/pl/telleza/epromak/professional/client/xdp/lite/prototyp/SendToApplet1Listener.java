/*
 * Copies the text of this applet's field into the field of the applet named a1, and does nothing
 * when the page has no applet a1.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendToApplet1Listener 
implements ActionListener {
	final LiteApplet1 applet;
	SendToApplet1Listener(LiteApplet1 applet1) {
		applet = applet1; 
	}
	public void actionPerformed(ActionEvent e) {
		LiteApplet1 tmp = (LiteApplet1) applet.getAppletContext().getApplet("a1");
		if (tmp != null) {
			tmp.getT().setText(applet.input.getText());
		}
	}
}
