/*
 * Detaches the presenter's walletListener and exchangeAnnexListener from WindowManager's shared
 * property support, so they stop receiving "ZmianaRachunku" and "GieldyAneksy" events.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pl.telleza.epromak.professional.client.gui.WindowManager;

class DayTraderCloseListener implements PropertyChangeListener {
	
	final DayTraderPresenter frame;
	
	DayTraderCloseListener(DayTraderPresenter frame) {
		this.frame = frame;
	}

	/**
	 * The event's contents are not read; every call removes both listeners.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// formatka zamykana - wyrejestruj listenery
		frame.log.debug("Zamkniecie formatki - wyrejestrowanie listenera zmiany rachunku");
		WindowManager.getInstance().getPropertySupport().removePropertyChangeListener(
				"ZmianaRachunku", frame.walletListener);
		
		WindowManager.getInstance().getPropertySupport().removePropertyChangeListener(
				"GieldyAneksy", frame.exchangeAnnexListener);
	}
}
