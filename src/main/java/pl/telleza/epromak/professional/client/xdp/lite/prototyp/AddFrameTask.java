/*
 * Runnable that LiteViewApplet.dodajOkno queues on the Swing event thread to add one internal
 * frame to the view's desktop pane.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

import java.awt.Color;

import javax.swing.JInternalFrame;

class AddFrameTask implements Runnable{
	final JInternalFrame frame;
	final LiteViewApplet applet;
	AddFrameTask(LiteViewApplet applet1, JInternalFrame frame1){
		applet = applet1;
		frame = frame1;
	}
	public void run(){
		LiteViewApplet.log.info("run()");
		applet.desktop.add(frame); //dodaj kolejne okno
        // Replaces the green background set in init, so the desktop turns blue once any frame has
        // been added.
        applet.desktop.setBackground(Color.BLUE);
	}
}
