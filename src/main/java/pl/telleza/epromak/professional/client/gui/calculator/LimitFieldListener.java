/*
 * Reacts to a change in a limit combo: choosing PEG enables the linked peg field, while any other
 * choice clears and disables it. When the combo holds a typed number instead of an enum, that
 * number is rounded with PriceRounding for the model's side and precision and written back, with a
 * warning if the value moved.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.utils.Messages;
import pl.telleza.epromak.professional.client.utils.PriceRounding;

class LimitFieldListener
implements ActionListener {
	NumericField limitField;

	final CalculatorController controller;

	public LimitFieldListener(CalculatorController controller, NumericField limitField) {
		this.controller = controller;
		this.limitField = limitField;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		NumericComboBox source = (NumericComboBox)e.getSource();
		if (source.getValue() != null && PriceTypeEnum.PEG.equals(source.getValue())) {
			this.limitField.setEnabled(true);
		} else {
			this.limitField.setNumberValue(null);
			this.limitField.setEnabled(false);
		}
		// A null enum value marks a typed price; the values are compared as doubles, so 10.0
		// rounded to 10.00 changes only the scale and raises no warning.
		if (source.getValue() == null) {
			BigDecimal beforeValue = source.getDecimalValue();
			BigDecimal afterValue = PriceRounding.roundPrice(source.getDecimalValue(), this.controller.model.getSide(), this.controller.model.getPrecision());
			source.setDecimalValue(afterValue);
			if (beforeValue.doubleValue() != afterValue.doubleValue()) {
				Messages.warnIfChanged(this.controller.getWindow(), beforeValue.toString(), afterValue.toString());
			}
		}
	}
}
