/*
 * Runs when the exchange session data for the order form has been loaded. On completion it resets
 * the security, price limit and validity choices, reloads securities and sets the currency from
 * the selected security. For a non-default exchange it also bounds the validity date with a filter
 * built from that exchange's session parameters and the configured maximum validity. It then sets
 * the session date and unblocks the form. On error it clears the security selection, unblocks the
 * form and shows an exchange error.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.professional.client.date.DateFilter;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

class OrderSessionCallback implements CompletionCallback {
    /**
     * Holds the enabled state the rows had before blocking. Both completion and error put it back
     * with restoreEnabledState(rows).
     */
    final ComponentBlocker layoutHolder;
    final OrderEntryView panel;
    final List rows;
    final ZlecenieDyspozycjaDTO order;
    final OrderEntryController controller;

    OrderSessionCallback(OrderEntryController controller, ComponentBlocker layoutHolder, OrderEntryView panel, List rows, ZlecenieDyspozycjaDTO order) {
        this.controller = controller;
        this.layoutHolder = layoutHolder;
        this.panel = panel;
        this.rows = rows;
        this.order = order;
    }

    @Override
    public void onComplete() {
        // A fresh empty model drops any securities listed before loadSecurities runs.
        controller.view.getSecurityCombo().setModel(new ComboListModel());
        controller.view.getPriceLimitLabel().setText(I18n.getMessage("EpmZlecenieView.priceLimit"));
        controller.view.getPriceLimitLabel().appendText(":");
        controller.loadSecurities("", true);
        controller.view.getPriceLimitCombo().setModel(new ComboListModel(controller.getPriceTypeChoices()));
        ComboListModel validityModel = ((ComboListModel) controller.view.getValidityTypeCombo().getModel());
        validityModel.setItemsFromArray(controller.getValidityTypeChoices());
        // The currency is read from the selected security, so selectedPaper must already be set
        // when onComplete runs.
        controller.currency = controller.selectedPaper.getWalor().getWaluta();
        controller.updateCurrencyChoice(controller.currency, controller.selectedPaper.getWalor().getGielda(), order.getWalutaRozliczenia());
        // Only non-default exchanges get a preset validity date and a date filter. For the default
        // exchange the validity field is left as it is.
        if (StockExchangeUtils.isNonDefaultExchange(controller.exchange.getIdentyfikatorGieldy())) {
            // The validity date starts at the session date stored for this exchange in the system
            // context's session parameters map.
            controller.view.getValidityDateField().setDate(
                    (controller.getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap()
                            .get(controller.exchange.getIdentyfikatorGieldy())).getDataSesji());
            DateFilter dateFilter = new DateFilter();
            dateFilter.setExcludedDates((controller.getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap()
                    .get(controller.exchange.getIdentyfikatorGieldy())).getDniNiesesyjne());
            // The filter rejects past dates and the dates listed by getDniNiesesyjne for this
            // exchange.
            dateFilter.setExcludePast(true);
            Integer maxValidity = controller.getContext().getContext().getSystemContext().getParametryAplikacji()
                    .getForeignMarketBuyOrderMaxValidity();

            // Buy maximum, applied unless the order side is S. The limit is now plus that many
            // calendar days, for example 30 from the 1st gives the 31st.
            if (maxValidity != null && !OrderSideEnum.S.equals(order.getOferta())) {
                Date aktualnaData = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(aktualnaData);
                cal.add(Calendar.DATE, maxValidity);
                dateFilter.setLimitDate(cal.getTime());
            }

            // maxValidity is reused for the sell setting, and a null value leaves any buy limit in
            // place.
            maxValidity = controller.getContext().getContext().getSystemContext().getParametryAplikacji()
                    .getForeignMarketSellOrderMaxValidity();
            // Each value is skipped for the other side. An order without a side gets both, and the
            // sell value, applied last, is the one the filter keeps.
            if (maxValidity != null && !OrderSideEnum.B.equals(order.getOferta())) {
                Date aktualnaData = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(aktualnaData);
                cal.add(Calendar.DATE, maxValidity);
                dateFilter.setLimitDate(cal.getTime());
            }

            controller.view.getValidityDateField().setChangeListener(dateFilter);
        }
        // Set for every exchange, default or not, from the same session map entry as the validity
        // date.
        controller.view.getSessionDateField()
                .setDate((controller.getContext().getContext().getSystemContext().getParametrySesjiGdieldowejMap()
                        .get(controller.exchange.getIdentyfikatorGieldy())).getDataSesji());
        // Unblocking comes last, after every field above has been filled.
        layoutHolder.restoreEnabledState(rows);
        ComponentBlocker.removeBlockers(panel.getLayeredPane());
        panel.repaint();
    }

    @Override
    public void onError() {
        // The security combo is emptied and selectedPaper cleared, so no security from the failed
        // exchange stays selected.
        controller.view.getSecurityCombo().removeAllItems();
        controller.selectedPaper = null;
        ComponentBlocker.removeBlockers(panel.getLayeredPane());
        layoutHolder.restoreEnabledState(rows);
        ((OrderEntryView) controller.view).repaint();
        Dialogs.showMessage((OrderEntryView) controller.view, String.format(I18n.getMessage("EpmZlecenieController.bladGieldy"), (Object[]) null), "ERROR",
                0);
    }
}
