/*
 * Reacts to text inserted into the quantity field while that field has focus, parsing the text and
 * then checking and enabling related fields. For a selected security it disables the peg limit,
 * clears a zero quantity, and reports a sell quantity on a cash-market security or a quantity
 * below the minimum. It then refreshes field states by validity type and, for limit or unset price
 * types, decides whether the disclosed quantity may be used. Other price types clear the disclosed
 * quantity and enable the peg limit only for PEG.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class QuantityDocumentListener implements DocumentListener {
    final OrderEntryController owner;

    QuantityDocumentListener(final OrderEntryController owner) {
        this.owner = owner;
    }

    public void handleQuantityChange(final DocumentEvent e) {
        // Text set by code while another component has focus does not trigger the checks.
        if (!owner.view.getQuantityField().isFocusOwner()) {
            return;
        }
            Integer currentQuantity = null;
            try {
                // The text is read whole from the document, since the event only describes the
                // inserted part.
                String buff = e.getDocument()
                        .getText(0, e.getDocument().getLength());
                if (buff != null) {
                    buff = buff.trim();
                    if (buff.length() > 0) {
                        // Example: "  120 " trims to "120" and parses to 120.
                        currentQuantity = Integer.parseInt(buff);
                    }
                }
                OrderEntryController.LOG.debug("ilosc=" + currentQuantity + "; txt=[" + buff + "]; type="
                        + e.getType());
            } catch (final Throwable th) {
                th.printStackTrace();
            }
            // obsluga roznych rodzajow walorow
            final Object obj =  owner.view.getSecurityCombo().getSelectedItem();
            // Only a full security object is checked; any other selected item skips straight to
            // the field-state steps.
            if (obj instanceof WalorFullDTO) {
                final WalorFullDTO paper = (WalorFullDTO) obj;
                if (currentQuantity != null && paper != null) {
                    owner.view.getPegLimitField().setEnabled(false);

                    // A quantity of zero clears the field, after the insert notification has
                    // finished: the document may not be changed while it notifies.
                    if (currentQuantity.intValue() == 0) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                owner.view.getQuantityField().setValue(null);
                            }
                        });
                    }

                    // Example: selling 300 of a cash-market security while the field's integer
                    // reads 200 shows an error with 200.
                    if (OrderSideEnum.S.equals(owner.view.getOrderSide())
                            && paper.getTypPW().czyRynekKasowy()) {
                        final Integer oldQuantity =  owner.view.getQuantityField().getInteger();
                        if (oldQuantity == null 
                                || oldQuantity.compareTo(currentQuantity) < 0) {
                            owner.view.showInvalidQuantityError(
                                    I18n.getMessage("EpmZlecenieController.ilosc"),
                                    oldQuantity);
                        }
                    }

                    // Compares the field's own integer values, not the parsed text, against the
                    // minimum.
                    if (owner.view.getMinQuantityField().getValue() != null
                            && owner.view.getQuantityField().getInteger().intValue() < owner.view
                                    .getMinQuantityField().getInteger().intValue()) {
                        owner.view.showInvalidQuantityError(
                                I18n.getMessage("EpmZlecenieController.ilosc"),
                                currentQuantity);
                    }

                }
            }
            final OrderValidityTypeEnum type = (OrderValidityTypeEnum) owner.view
                    .getValidityTypeCombo().getValue();
            if (type != null && !owner.view.getQuantityField().isFocusOwner()) {
                final Integer ujawnianeCheck = owner.view.getDisclosedQuantityField().getInteger();
                final Integer minimalCheck = owner.view.getMinQuantityField().getInteger();
                // executionVenueCheck is the selected security's exchange, or the controller's
                // default exchange id when no security is selected.
                final String executionVenueCheck = owner.selectedPaper == null ? owner
                        .getDefaultExchangeId() : owner.selectedPaper.getWalor().getGielda();
                owner.updateFieldStates(type, owner.view.getActivationLimitField().getDecimal(), ujawnianeCheck,
                        minimalCheck, executionVenueCheck);
            }
            final PriceTypeEnum priceType = FormUtils.toPriceType(owner.view
                    .getPriceLimitCombo().getEditor().getItem());
            // A price the editor cannot turn into a type counts as no type and is treated like a
            // limit.
            if (priceType == null || PriceTypeEnum.LIMIT.equals(priceType)) {
                final OrderValidityTypeEnum type1 = (OrderValidityTypeEnum) owner.view
                        .getValidityTypeCombo().getValue();
                // Taken when the quantity is at least 10, the quantity field has focus, or the
                // type is IOC; otherwise the disclosed quantity is cleared.
                if ((currentQuantity != null && (currentQuantity == null || currentQuantity
                        .intValue() >= 10)
                        || owner.view.getQuantityField().isFocusOwner() || OrderValidityTypeEnum.IOC
                        .equals(type1))) {
                    // When isRNZNiestandardowy holds for the exchange's scope, the disclosed
                    // quantity field is left as it is.
                    if (!StockExchangeUtils.getRnzScope(owner.exchange.getIdentyfikatorGieldy())
                            .isRNZNiestandardowy()) {
                        if (!OrderValidityTypeEnum.IOC.equals(type1)
                                && !OrderValidityTypeEnum.FOK.equals(type1)
                                && owner.view.getActivationLimitField().getValue() == null
                                && owner.view.getMinQuantityField().getValue() == null) {
                            // Example: 15 with no activation limit or minimum on an order that is
                            // neither IOC nor FOK enables the disclosed field, while 9 leaves it
                            // unchanged.
                            if (currentQuantity != null && currentQuantity.intValue() >= 10) {
                                owner.view.getDisclosedQuantityField().setEnabled(true);
                            }
                        }
                    }
                } else {
                    owner.clearDisclosedQuantity();
                }
            } else {
                owner.clearDisclosedQuantity();
                // Any price type other than limit drops the disclosed quantity, and only PEG makes
                // the peg limit, disabled above, enabled again.
                owner.view.getPegLimitField().setEnabled(PriceTypeEnum.PEG.equals(priceType));
            }
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        // Only insertions are checked, so deleting digits never triggers the checks.
        handleQuantityChange(e);
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        // nic nie robimy
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        // nic nie robimy
    }
}
