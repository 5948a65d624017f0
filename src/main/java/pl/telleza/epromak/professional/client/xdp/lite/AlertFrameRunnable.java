/*
 * Runs on the Swing event thread, queued by the alert view applet's add, to make a frame visible,
 * place it on the applet's desktop pane and turn that pane blue.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.awt.Color;

import pl.telleza.epromak.professional.client.gui.BaseFrame;

class AlertFrameRunnable implements Runnable {
	
	final BaseFrame frame;
	final LiteDefineAlertViewApplet applet;
	
	AlertFrameRunnable(LiteDefineAlertViewApplet applet, BaseFrame frame) {
		this.applet = applet;
		this.frame = frame;
	}

	@Override
	public void run() {
		LiteDefineAlertViewApplet.log.info("run(): iframe=" + frame);
		frame.setVisible(true);
		applet.desk.add(frame);
		applet.desk.setBackground(Color.BLUE);
	}
}
