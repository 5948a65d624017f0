/*
 * Button handler that hides the applet and then ends the whole Java process with exit status zero.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener 
implements ActionListener{
	final LiteApplet applet;
	ExitListener(LiteApplet applet1){
		applet = applet1;
	}
	public void actionPerformed(ActionEvent e){
		applet.setVisible(false);
		System.exit(0);
	}
}
