/*
 * Rounds the price limit whenever a field this listener is attached to loses focus. It passes the
 * limit combo's current decimal value and fixed flags to the controller's roundLimit.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusLostRecalcListener implements FocusListener {
    final OrderEntryController owner;

    FocusLostRecalcListener(final OrderEntryController owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(final FocusEvent event) {
        // nic
    }

    @Override
    public void focusLost(final FocusEvent event) {
        owner.roundLimit(owner.view.getPriceLimitCombo(), owner.view.getPriceLimitCombo().getDecimalValue(), false, true,
                true);
    }
}
