/*
 * Delivers the PriceSettings built on confirm to the controller's listener; it is queued with
 * invokeLater, so the listener runs after the dialog has been disposed.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import pl.telleza.epromak.professional.client.gui.price.PriceSettings;

class ResultNotifier
implements Runnable {
	final PriceSettings trade;

	final CalculatorController controller;

	ResultNotifier(CalculatorController controller, PriceSettings trade) {
		this.controller = controller;
		this.trade = trade;
	}

	@Override
	public void run() {
		this.controller.listener.onPriceSettings(this.trade);
	}
}
