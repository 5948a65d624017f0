/*
 * Opens the page's form for a new alert on the instrument behind the popup menu item. It passes
 * the item's instrument code to the page script function "otworzNowyAlert" and logs it together
 * with the window id.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.util.Logf;

public class NewAlertAction implements ActionListener {
	
	private AppletFrameManager context;
	private QuotesPopupMenu item;
	
	private static Logf LOG = new Logf(NewAlertAction.class); 
	
	public NewAlertAction(AppletFrameManager context, QuotesPopupMenu item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The instrument code is read when the action fires, not when it is built, so it follows
		// whatever the item holds at click time.
		AppletJs.callJsSafe(context.getApplet(), "otworzNowyAlert", item.getInstrumentCode());
		LOG.info("Otwarcie okna definiowania nowego alertu, id=[" + context.getSettings().getWindowId() + "], stockID=" + item.getInstrumentCode());
	}

}
