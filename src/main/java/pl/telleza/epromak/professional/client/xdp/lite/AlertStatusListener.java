/*
 * Connection callback for the alert view applet. Only onConnected acts: it asks the applet to show
 * the alert number fixed at construction, while onStart and onStop do nothing.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;

class AlertStatusListener implements ConnectionListener {
	final int alertNum;
	
	AlertStatusListener(LiteDefineAlertViewApplet applet, int alertNum) {
		super();
		this.applet = applet;
		this.alertNum = alertNum;
	}

    final LiteDefineAlertViewApplet applet;
	
	@Override
	public void onStop() {

	}

	@Override
	public void onConnected() {
		applet.showAlert(alertNum);
	}

	@Override
	public void onStart() {
	
	}

}
