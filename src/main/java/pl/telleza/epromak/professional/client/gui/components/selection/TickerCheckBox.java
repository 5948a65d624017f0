/*
 * Check box labelled with a security's ticker whose LabeledValue is the WalorTypPWDTO, so
 * selection code receives the security object.
 */
package pl.telleza.epromak.professional.client.gui.components.selection;

import javax.swing.JCheckBox;

import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;

public class TickerCheckBox extends JCheckBox implements LabeledValue {
    private WalorTypPWDTO ticker;

    public TickerCheckBox(WalorTypPWDTO ticker) {
        // A null DTO throws here, while the superclass argument is evaluated.
        super(ticker.getTicker());
        this.ticker = ticker;
    }

    @Override
    public String getDisplayText() {
        return ticker.getTicker();
    }

    @Override
    public Object getValue() {
        return ticker;
    }
}
