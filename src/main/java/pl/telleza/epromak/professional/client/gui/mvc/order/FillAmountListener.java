/*
 * On an action, parses the peg limit field's text and hands it to the controller's roundLimit for
 * that same field.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * OBSŁUGA INFORMACJI O WYKONANEJ CZĘŚCI ZLECENIA
 * 
 */


class FillAmountListener implements ActionListener {
	final OrderEntryController form;

	FillAmountListener(OrderEntryController form) {
		this.form = form;
	}

	public void actionPerformed(ActionEvent e) {
		// Empty or non-numeric text makes the BigDecimal constructor throw NumberFormatException,
		// which propagates to the caller.
		if (form.view.getPegLimitField().getText() != null) {
			BigDecimal value = new BigDecimal(form.view.getPegLimitField()
					.getText());
			form.roundLimit(form.view.getPegLimitField(), value, false, true, true);
		}
	}
}
