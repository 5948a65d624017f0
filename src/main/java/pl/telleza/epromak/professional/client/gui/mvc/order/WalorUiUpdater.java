/*
 * Updates the order form on the event thread once security data arrives. It presets an empty price
 * limit to the current price, applies decimal precision, selects the new security, refreshes the
 * currency choice and re-applies precision to any price limit.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;

class WalorUiUpdater implements Runnable {
    final PapierZDokladnosciamiDTO dto;
    /**
     * WalorDataCallback passes the same object for dto and dtoCopy. The price preset reads one and
     * the currency update reads the other.
     */
    final PapierZDokladnosciamiDTO dtoCopy;
    final WalorDataCallback parent;

    WalorUiUpdater(WalorDataCallback parent, PapierZDokladnosciamiDTO dto, PapierZDokladnosciamiDTO dtoCopy) {
        this.parent = parent;
        this.dto = dto;
        this.dtoCopy = dtoCopy;
    }

    @Override
    public void run() {
        if (parent.controller.view.getPriceLimitCombo().getDecimalValue() == null && parent.controller.view.getPriceLimitCombo().getValue() == null) {
            parent.controller.view.getPriceLimitCombo().setSelectedItem(dto.getWalor().getCurrentPrice());
        }
        parent.controller.applyDecimalPrecision();
        parent.controller.view.getSecurityCombo().setValue(parent.newItem);
        String priceUnit = PricePointUtils.displayUnit(dtoCopy.getWalor().getTypPW(), parent.controller.currency);
        parent.controller.updateCurrencyChoice(parent.controller.currency, dtoCopy.getWalor().getGielda(), priceUnit);
        // Checked again after applyDecimalPrecision, so a price preset above also gets its
        // precision adjusted.
        if (parent.controller.view.getPriceLimitCombo().getDecimalValue() != null) {
            parent.controller.adjustPrecision(parent.controller.view.getPriceLimitCombo(), false, parent.controller.view.getPriceLimitCombo().getDecimalValue(),
                    false, true);
        }
    }
}
