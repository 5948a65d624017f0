/*
 * Button handler that builds an internal frame from the controller applet and queues it on the
 * view applet named v1. The frame's title uses the current time in milliseconds as its id.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddToV1Listener
implements ActionListener{
	final LiteControllerApplet applet;
	AddToV1Listener(LiteControllerApplet applet1){
		applet = applet1;
	}
	public void actionPerformed(ActionEvent e){
		LiteViewApplet view = (LiteViewApplet) applet.getAppletContext().getApplet("v1");
		String windowId = ""+System.currentTimeMillis();
	    view.dodajOkno(applet.createFrame(windowId));
	}
}
