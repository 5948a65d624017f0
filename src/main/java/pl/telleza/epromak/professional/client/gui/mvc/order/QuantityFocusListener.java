/*
 * Disables the disclosed quantity field when the quantity field gains focus holding a value below
 * 10. An empty quantity, or leaving the field, changes nothing.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import pl.telleza.epromak.professional.client.utils.FormUtils;

class QuantityFocusListener implements FocusListener {
    final OrderEntryController owner;

    QuantityFocusListener(final OrderEntryController owner) {
        this.owner = owner;
    }
    @Override
    public void focusGained(final FocusEvent e) {
        // Example: 9 disables the disclosed field, 10 does not.
        if (owner.view.getQuantityField() != null
                && owner.view.getQuantityField().getInteger() != null
                && owner.view.getQuantityField().getInteger().intValue() < 10) {
            FormUtils.setComponentEnabled(owner.view.getDisclosedQuantityField(), false);
        }
    }

    @Override
    public void focusLost(final FocusEvent e) {
    }
}
