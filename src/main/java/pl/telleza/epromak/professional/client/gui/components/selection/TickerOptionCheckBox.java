/*
 * Its code matches TickerCheckBox, with the ticker text as label and the WalorTypPWDTO as value;
 * only the class differs, so instanceof checks can tell the two apart.
 */
package pl.telleza.epromak.professional.client.gui.components.selection;

import javax.swing.JCheckBox;

import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;

public class TickerOptionCheckBox extends JCheckBox implements LabeledValue {
    private WalorTypPWDTO ticker;

    public TickerOptionCheckBox(WalorTypPWDTO ticker) {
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
