/*
 * Button handler that looks up the applet named a2 in the applet context of its LiteApplet.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenApplet2Listener 
implements ActionListener{
	final LiteApplet applet;
	OpenApplet2Listener(LiteApplet applet1){
		applet = applet1;
	}
	public void actionPerformed(ActionEvent e){
		applet.getAppletContext().getApplet("a2");
	}
}
