/*
 * Check box labelled with an exchange's short name whose LabeledValue is the whole GieldaDTO, so
 * selection code receives the object rather than text.
 */
package pl.telleza.epromak.professional.client.gui.components.selection;

import javax.swing.JCheckBox;

import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;

public class ExchangeCheckBox extends JCheckBox implements LabeledValue {
    private GieldaDTO exchange;

    public ExchangeCheckBox(GieldaDTO exchange) {
        // The label is read once here, while getDisplayText re-reads the DTO on each call; a null
        // exchange throws before the field is set.
        super(exchange.getSkrotGieldy());
        this.exchange = exchange;
    }

    @Override
    public String getDisplayText() {
        return exchange.getSkrotGieldy();
    }

    @Override
    public Object getValue() {
        return exchange;
    }
}
