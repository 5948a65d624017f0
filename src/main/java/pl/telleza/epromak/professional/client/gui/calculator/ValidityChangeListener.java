/*
 * Reloads the calculator's initial data whenever a currency radio fires, passing the panel's
 * selected currency as the String argument that loadData uses as the settlement currency.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidityChangeListener
implements ActionListener {
	final CashRegistrationModifyPanel view;

	final CalculatorController controller;

	ValidityChangeListener(CalculatorController controller, CashRegistrationModifyPanel view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.controller.loadData(this.view.getSelectedCurrency());
	}
}
