/*
 * Formats a BigDecimal with a comma in place of the decimal point, for example 12.50 becomes
 * 12,50. A null input gives null.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.math.BigDecimal;

class PriceFormatter {
    final OrderEntryView panel;
    private int precision;

    public PriceFormatter(OrderEntryView panel, int precision) {
        super();
        this.panel = panel;
        this.precision = precision;
    }

    public String formatDecimal(BigDecimal number) {
        if (number != null) {
            String result = number.toString();
            return result.replace(".", ","); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return null;
    }
}
