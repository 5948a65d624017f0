package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.gui.price.PriceSettings;
import pl.telleza.epromak.professional.client.gui.price.PriceSettingsListener;

/**
 * Copies a chosen PriceSettings into the order form; onStart and onEnd need no work.
 */
class PriceFormListener implements PriceSettingsListener {
    final ButtonsListener owner;

    PriceFormListener(final ButtonsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPriceSettings(PriceSettings ps) {
        owner.form.view.getQuantityField().setValue(ps.getQuantity());
        if (ps.getPegLimit() != null) {
            // The scale is set before the value so the field shows the price with its own decimal
            // places.
            owner.form.view.getPegLimitField().setPrecision(ps.getPegLimit().scale());
            owner.form.view.getPegLimitField()
                    .setValue(ps.getPegLimit());
        }
        // A null or LIMIT price type leaves the combo holding a limit value, so the price goes
        // into its editor instead.
        if (ps.getPriceType() != null && !PriceTypeEnum.LIMIT.equals(ps.getPriceType())) {
            owner.form.view.getPriceLimitCombo().setValue(ps.getPriceType());
        } else {
            owner.form.view.getPriceLimitCombo().getEditor().setItem(ps.getPrice());
        }

        // zaokraglenie
        if (ps.isOtp()) {
            owner.form.view.getOtpCheckBox().setSelected(true);
        } else {
            owner.form.view.getOtpCheckBox().setSelected(false);
        }

        // tryb wyznaczenia ceny
        if (ps.isQuoteCurrency()) {
            // The quote currency takes precedence over the system currency; if neither holds, neither
            // radio is touched.
            owner.form.view.getQuoteCurrencyButton().setSelected(true);
        } else if (ps.isSystemCurrency()) {
            owner.form.view.getSystemCurrencyButton().setSelected(true);
        }

    }

    @Override
    public void onComplete() {
        // nic
    }

    @Override
    public void onError() {
        // nic
    }
}
