/*
 * Detaches the order form's two window-level listeners when it receives a property change; its log
 * entry marks this as the form closing. The shared property support is a singleton, so without
 * this the controller's sessionListener and portfolioListener would stay registered after the form
 * is gone.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pl.telleza.epromak.professional.client.gui.WindowManager;

/**
 * ZAMKNIĘCIE FORMATKI
 * 
 */

class AccountChangeListener implements PropertyChangeListener {
	final OrderEntryController form;

	AccountChangeListener(OrderEntryController form) {
		this.form = form;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		OrderEntryController.LOG.debug("Zamkniecie formatki - wyrejestrowanie listenera zmiany rachunku");
		// Each listener is removed under the same property name it was registered for; a different
		// name would leave it attached.
		WindowManager.getInstance().getPropertySupport()
				.removePropertyChangeListener("ZmianaRachunku",
						form.sessionListener);

		WindowManager.getInstance().getPropertySupport()
				.removePropertyChangeListener("GieldyAneksy",
						form.portfolioListener);
	}
}
