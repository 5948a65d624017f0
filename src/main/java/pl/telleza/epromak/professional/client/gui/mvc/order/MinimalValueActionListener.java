/*
 * Checks the minimum quantity against the quantity when the minimum field fires an action, and
 * ties the activation limit to it. A minimum disables and clears the activation limit; no minimum
 * enables it unless the price type is MTL.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;

class MinimalValueActionListener implements ActionListener {
    final OrderEntryController owner;

    MinimalValueActionListener(final OrderEntryController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final Integer minF = owner.view.getMinQuantityField().getInteger();
        if (minF != null) {
            // A zero minimum is cleared from the field, but minF still holds 0, so the checks
            // below treat it as set.
            if (minF.intValue() == 0) {
                owner.view.getMinQuantityField().setValue(null);
            }
            final Integer quantity = owner.view.getQuantityField().getInteger();
            if (quantity != null) {
                if (quantity.intValue() == 0) {
                    owner.view.getQuantityField().setValue(null);
                }
                // Example: a minimum of 500 and a quantity of 200 gives compareTo 1, so 200 is
                // shown in the error, the minimum is cleared and focus returns to it.
                if (minF.compareTo(quantity) > 0) {
                    owner.view.showInvalidQuantityError(I18n.getMessage("EpmZlecenieController.minimal"),
                            quantity);
                    owner.view.getMinQuantityField().setValue(null);
                    owner.view.getMinQuantityField().requestFocus();
                }
            }
            // Runs even when the minimum was just cleared above.
            owner.view.getActivationLimitField().setValue(null);
            owner.view.getActivationLimitField().setEnabled(false);
        } else {
            owner.view.getActivationLimitField().setEnabled(
                    !PriceTypeEnum.MTL.equals(FormUtils.toPriceType(owner.view.getPriceLimitCombo()
                            .getEditor().getItem())));
        }
    }
}
