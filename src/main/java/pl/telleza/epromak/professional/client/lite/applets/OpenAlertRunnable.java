/*
 * Runnable that builds a LiteAlertApplet from the controller's initial properties and the shared
 * controller instance, then opens its alert-definition window for alertId.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import pl.telleza.epromak.professional.client.lite.alert.LiteAlertApplet;

class OpenAlertRunnable implements Runnable {

	final String alertId;
	final LiteControllerApplet controller;

	OpenAlertRunnable(LiteControllerApplet controller, String alertId) {
		this.controller = controller;
		this.alertId = alertId;
	}

	public void run() {
		LiteAlertApplet applet = new LiteAlertApplet(
				controller.initialProperties, LiteControllerApplet.instance);
		applet.openWindowDefineAlert(null, alertId);

	}

}
