/*
 * Check box labelled with a portfolio's name whose LabeledValue is the PortfelDTO itself, so
 * selection code receives the portfolio object.
 */
package pl.telleza.epromak.professional.client.gui.components.selection;

import javax.swing.JCheckBox;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;

public class PortfolioCheckBox extends JCheckBox implements LabeledValue {
    private PortfelDTO portfolio;

    public PortfolioCheckBox(PortfelDTO portfolio) {
        // The label is fixed here, while getDisplayText re-reads the DTO on each call; a null
        // portfolio throws.
        super(portfolio.getPortfel());
        this.portfolio = portfolio;
    }

    @Override
    public String getDisplayText() {
        return portfolio.getPortfel();
    }

    @Override
    public Object getValue() {
        return portfolio;
    }
}
