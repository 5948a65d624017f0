/*
 * Keeps the disclosed quantity, minimum quantity and activation limit fields consistent after an
 * action. A set disclosed quantity is checked and disables the activation limit, with the rest
 * left to checkHiddenQuantity. Otherwise the minimum and activation fields are enabled through
 * computeFieldEnabled from the price type, validity type, exchange scope and each other's values.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class ValidityRefreshActionListener implements ActionListener {
    final OrderEntryController owner;

    ValidityRefreshActionListener(final OrderEntryController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (owner.view.getDisclosedQuantityField().getValue() != null) {
            // Example: 5 is below 10, so the message with 10 appended is shown, and the value
            // itself stays in the field.
            if (owner.view.getDisclosedQuantityField().getInteger().compareTo(Integer.valueOf(10)) < 0) {
                owner.view.showInvalidDataError(I18n
                            .getMessage("EpmZlecenieController.bladIloscUjawniana")
                            + 10);
            }

            FormUtils.setComponentEnabled(owner.view.getActivationLimitField(), false);

            owner.checkHiddenQuantity();

            // The return skips the recalculation below while a disclosed quantity is set.
            return;
        }

        final PriceTypeEnum priceType = FormUtils.toPriceType(owner
                .view.getPriceLimitCombo().getEditor().getItem());
        final OrderValidityTypeEnum type = (OrderValidityTypeEnum)  owner
                .view.getValidityTypeCombo().getValue();
        // rnz is the selected security's exchange, or the default exchange id when no security is
        // selected.
        final String rnz = owner.selectedPaper == null ? owner
                .getDefaultExchangeId() : owner.selectedPaper.getWalor().getGielda();
        // The minimum is enabled from the disclosed quantity and the activation limit's number.
        // The activation limit below uses the minimum and the disclosed quantity in the same
        // argument positions.
        FormUtils.setComponentEnabled(owner.view.getMinQuantityField(), FormUtils.computeFieldEnabled(
        		  priceType, type, owner.view.getDisclosedQuantityField()
                .getInteger(), owner.view.getActivationLimitField().getNumber(),
                StockExchangeUtils.getRnzScope(rnz).isRNZNiestandardowy()));
        final boolean triggerEnabled = FormUtils.computeFieldEnabled(
                priceType, type,
                owner.view.getMinQuantityField().getInteger(), owner.view.getDisclosedQuantityField().getInteger(),
                StockExchangeUtils.getRnzScope(rnz).isRNZNiestandardowy());

        FormUtils.setComponentEnabled(owner.view.getActivationLimitField(), triggerEnabled);
    }
}
