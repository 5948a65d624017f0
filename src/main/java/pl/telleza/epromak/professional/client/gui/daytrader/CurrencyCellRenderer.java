/*
 * Shows each settlement-currency entry in a combo list as its label, or as an empty string when
 * the entry is null; the frame passed in is only kept in a field.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractListCellRenderer;

class CurrencyCellRenderer
extends AbstractListCellRenderer<CurrencyKey> {
    final DayTraderConfigFrame parentFrame;

    CurrencyCellRenderer(DayTraderConfigFrame frame) {
        this.parentFrame = frame;
    }

    @Override
    protected String format(CurrencyKey value) {
        String text = "";
        if (value != null) {
            text = text + value.getLabel();
        }
        return text;
    }
}
