/*
 * Opens the paper-type combo's popup whenever the listened-to component gains focus.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * OBSŁUGA WYBORU RODZAJU FORMATKI
 * 
 */

class FocusPopupListener extends FocusAdapter {
	final OrderEntryController form;

	FocusPopupListener(OrderEntryController form) {
		this.form = form;
	}

	public void focusGained(FocusEvent e) {
		form.view.getPaperTypeCombo().showPopup();
	}
}
