/*
 * Reports the controller applet's connection state through AppletJs. Each callback calls the
 * JavaScript function profesionalStatus with one of three status values.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;
import pl.telleza.epromak.professional.client.utils.AppletJs;

class ControllerStatusListener implements ConnectionListener {
	
	ControllerStatusListener(LiteControllerApplet applet) {
		super();
		this.applet = applet;
	}

	final LiteControllerApplet applet;
	
	@Override
	public void onStop() {
		AppletJs.callJsSafe(applet,
				"profesionalStatus", "NIE_POLACZONO");							
	}

	@Override
	public void onConnected() {
		// onAppletInitialized is called before the connected status is reported, so the page
		// receives the initialization signal first.
		AppletJs.callJsSafe(applet, "onAppletInitialized", new Object[]{null});
		AppletJs.callJsSafe(applet,
				"profesionalStatus", "POLACZONO");										
	}

	@Override
	public void onStart() {
		AppletJs.callJsSafe(applet, 
				"profesionalStatus", "W_TRAKCIE_LACZENIA");		
	}
	
}
