/*
 * Rounds the text typed into a price field with PriceRounding for the model's side and precision,
 * writes the rounded number back, and warns through Messages when the value changed.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.utils.Messages;
import pl.telleza.epromak.professional.client.utils.PriceRounding;

class PriceFieldListener
implements ActionListener {
	NumericField priceField;

	final CalculatorController controller;

	public PriceFieldListener(CalculatorController controller, NumericField priceField) {
		this.controller = controller;
		this.priceField = priceField;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String text = this.priceField.getText();
		// An empty or null field is left as it is, since BigDecimal cannot parse empty text.
		if (text == null || text.isEmpty()) {
			return;
		}
		BigDecimal beforeValue = new BigDecimal(text);
		BigDecimal afterValue = PriceRounding.roundPrice(beforeValue, this.controller.model.getSide(), this.controller.model.getPrecision());
		this.priceField.setNumberValue(afterValue);
		// Values are compared as doubles, so a change of scale alone gives no warning.
		if (beforeValue.doubleValue() != afterValue.doubleValue()) {
			Messages.warnIfChanged(this.controller.getWindow(), beforeValue.toString(), afterValue.toString());
		}
	}
}
