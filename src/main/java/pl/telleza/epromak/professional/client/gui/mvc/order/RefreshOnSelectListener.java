/*
 * On any action, re-runs the form's hidden-quantity check, but only when the disclosed-quantity
 * field holds a number; an empty field leaves the state as it is.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener odswiezajacy stan pola ukrytej ilosci
 * 
 */
class RefreshOnSelectListener implements ActionListener {
	final OrderEntryController form;
	
	RefreshOnSelectListener(OrderEntryController form) {
		this.form = form;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Odswiezamy widocznosc "hidden quantity"
		if (form.view.getDisclosedQuantityField().getNumber() != null) {
			form.checkHiddenQuantity();
		}
	}
}
