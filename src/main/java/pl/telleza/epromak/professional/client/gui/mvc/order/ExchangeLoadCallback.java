/*
 * Finishes an exchange change once the exchange parameters have loaded, using the blocker, window
 * and saved enabled states carried by the runnable that started the load. On success it rebuilds
 * the security, price-type and validity-type choices and relabels the limit fields. For a
 * non-default exchange it also locks some controls and restricts the validity date with a filter
 * built from the session parameters. Both outcomes end by restoring the saved enabled states and
 * removing the blockers laid over the window, so the form is usable again after either.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.professional.client.date.DateFilter;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

class ExchangeLoadCallback implements CompletionCallback {
    /**
     * The runnable that started the load: its listener leads to the controller, and its blocker,
     * window and item list are needed to unblock the form.
     */
    final ExchangeLoadRunnable owner;
    
    ExchangeLoadCallback(final ExchangeLoadRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void onError() {
        // On failure there are no securities to pick and no selected security, so the form cannot
        // keep a security from the previous exchange.
        owner.listener.owner.view.getSecurityCombo().removeAllItems();
        owner.listener.owner.selectedPaper = null;
        ComponentBlocker.removeBlockers(owner.window.getLayeredPane());
        owner.utils.restoreEnabledState(owner.items);
        ((OrderEntryView) owner.listener.owner.view).repaint();
        Dialogs.showMessage((OrderEntryView) owner.listener.owner.view, String
                .format(I18n.getMessage("EpmZlecenieController.bladGieldy"), null),
                "ERROR", JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void onComplete() {
        final OrderEntryController controller = owner.listener.owner;
        // A fresh empty model drops the previous exchange's securities before they are loaded
        // again below.
        controller.view.getSecurityCombo().setModel(new ComboListModel());
        controller.view.getPriceLimitLabel().setText(I18n.getMessage("EpmZlecenieView.priceLimit"));
        controller.view.getPriceLimitLabel().appendText(":");
        controller.view.getActivationLimitLabel().setText(I18n.getMessage("EpmZlecenieView.activateLimit"));
        controller.view.getActivationLimitLabel().appendText(":");
        controller.view.getPegLimitLabel().setText(I18n.getMessage("EpmZlecenieView.pegLimit"));
        controller.view.getPegLimitLabel().appendText(":");
        controller.loadSecurities(null, true);

        controller.view.getPriceLimitCombo().removeAllItems();

        // Price types and validity types are taken from the controller again, so the choices
        // follow the exchange now set.
        controller.view.getPriceLimitCombo().setModel(
                new ComboListModel(controller.getPriceTypeChoices()));

        (( ComboListModel) controller.view.getValidityTypeCombo().getModel()).setItemsFromArray(
                controller.getValidityTypeChoices());

        // Non-default exchanges take no session date or confirmation from the user, and their peg
        // limit field is not editable.
        if (StockExchangeUtils.isNonDefaultExchange(controller.exchange.getIdentyfikatorGieldy())) {
            controller.view.getSessionDateField().setEnabled(false);
            controller.view.getConfirmCheckBox().setSelected(false);
            controller.view.getConfirmCheckBox().setEnabled(false);
            controller.view.getPegLimitField().setEditable(false);
            // With the minimal scope, the minimum, disclosed and activation fields are disabled as
            // well.
            if (StockExchangeUtils.isMinimalRnzAttributeScope()) {
                FormUtils.setComponentEnabled(controller.view.getMinQuantityField(), false);
                FormUtils.setComponentEnabled(controller.view.getDisclosedQuantityField(), false);
                FormUtils.setComponentEnabled(controller.view.getActivationLimitField(), false);
            }

            // The validity date starts at the session date held for this exchange in the session
            // parameters map.
            controller.view.getValidityDateField()
                    .setValue(
                            (controller.getContext().getContext()
                                    .getSystemContext().getParametrySesjiGdieldowejMap()
                                    .get(controller.exchange.getIdentyfikatorGieldy())).getDataSesji());
            // The filter blocks the exchange's non-session days and every day before today.
            final DateFilter filter = new DateFilter();
            filter.setExcludedDates((
                    controller.getContext().getContext().getSystemContext()
                    .getParametrySesjiGdieldowejMap().get(controller.exchange.getIdentyfikatorGieldy()))
                    .getDniNiesesyjne());
            filter.setExcludePast(true);
            final Integer buyMaxVal = controller.getContext().getContext().getSystemContext()
                    .getParametryAplikacji().getForeignMarketBuyOrderMaxValidity();
            // Example: a buy limit of 30 on an order that is not a sell sets the limit date to 30
            // days after the current moment, with Calendar.add carrying across month and year
            // ends.
            if (buyMaxVal != null && !OrderSideEnum.S.equals(controller.view.getOrderSide())) {
                final Date startDate = new Date();
                final Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                cal.add(Calendar.DATE, buyMaxVal);
                filter.setLimitDate(cal.getTime());
            }
            final Integer sellMaxVal = controller.getContext().getContext().getSystemContext()
                    .getParametryAplikacji().getForeignMarketSellOrderMaxValidity();
            // Each limit is skipped for the other side. With no side chosen both apply, and the
            // sell limit, applied last, is the one the filter keeps.
            if (sellMaxVal != null && !OrderSideEnum.B.equals(controller.view.getOrderSide())) {
                final Date startDate = new Date();
                final Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                cal.add(Calendar.DATE, sellMaxVal);
                filter.setLimitDate(cal.getTime());
            }
            // The filter only takes effect once it is set on the date field's model.
            controller.view.getValidityDateField().getModel().setDateFilter(filter);

        } else {
            controller.view.getSessionDateField().setEnabled(true);
            controller.view.getConfirmCheckBox().setEnabled(true);
        }
        // Runs for every exchange, so the session date field always shows the session date of the
        // chosen exchange.
        controller.view.getSessionDateField().setValue(
                (controller.getContext().getContext()
                        .getSystemContext().getParametrySesjiGdieldowejMap()
                        .get(controller.exchange.getIdentyfikatorGieldy())).getDataSesji());

        // Restores the states saved before the form was blocked, then removes the blockers and
        // repaints so the window no longer shows the overlay.
        owner.utils.restoreEnabledState(owner.items);
        ComponentBlocker.removeBlockers(owner.window.getLayeredPane());
        owner.window.repaint();
    }
}
