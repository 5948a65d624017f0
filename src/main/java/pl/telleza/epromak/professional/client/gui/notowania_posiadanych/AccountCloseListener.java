/*
 * When the window fires "AKCJA_ZAMKNIECIE_RACHUNKU", this detaches the window's two listeners from
 * WindowManager's shared property support. After that, events under those names no longer update
 * this window's tables.
 */
package pl.telleza.epromak.professional.client.gui.notowania_posiadanych;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pl.telleza.epromak.professional.client.gui.WindowManager;

class AccountCloseListener implements PropertyChangeListener {

	final QuotesWindow window;

	AccountCloseListener(QuotesWindow w) {
		this.window = w;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// wyrejestrowanie listenerow
		WindowManager.getInstance().getPropertySupport()
				.removePropertyChangeListener("ZmianaPapierowWlasnych", window.ownPapersListener);
		// Reads the window fields at event time, so they must still hold the registered instances.
		WindowManager.getInstance().getPropertySupport()
				.removePropertyChangeListener("ZmianaRachunku", window.accountChangeListener);
	}
}
