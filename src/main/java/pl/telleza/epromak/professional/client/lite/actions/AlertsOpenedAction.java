/*
 * Opens the window of executed alerts in the hosting page when the action fires, by calling the
 * page script function "otworzAlertyWykonane" through the frame manager's applet, then logs the
 * window id.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.util.Logf;

public class AlertsOpenedAction implements ActionListener {

	
	private AppletFrameManager context;
	
	private static Logf LOG = new Logf(AlertsOpenedAction.class); 
	
	public AlertsOpenedAction(AppletFrameManager context) {
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// AppletJs.callJsSafe takes the applet from the context, so the context must already hold
		// the applet when the action fires.
		AppletJs.callJsSafe(context.getApplet(), "otworzAlertyWykonane");
		LOG.info("Otwarcie okna alertow wykonanych, id=[" + context.getSettings().getWindowId() + "]");
	}

}
