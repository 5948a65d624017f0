/*
 * Fills the order form from a calculator result: it selects the result's exchange, security and
 * side, then runs the exchange-change and price-type handlers as if their popups had closed.
 * Results without an owner are ignored.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import javax.swing.event.PopupMenuEvent;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback.CalculatorResult;
import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback.ResultCallback;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class ExchangeSelectionListener implements ResultCallback {
    final ButtonsListener owner;

    ExchangeSelectionListener(final ButtonsListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResult(final CalculatorResult result) {
        if (result.getOwner() != null) {
            owner.form.currencyInitialized = true;
            
            // The exchange is built from the result's name alone and selected in the combo, where
            // the exchange handler below reads it.
            final GieldaDTO exchange = StockExchangeUtils.createExchangeDto(result.getName());
            
            owner.form.view.getExchangeCombo().setSelectedItem(exchange);
            owner.form.view.getSecurityCombo().setSelectedItem(result.getOwner());
            // Any side other than S, including none, selects buy.
            if (OrderSideEnum.S.equals(result.getSide())) {
                owner.form.view.getSellRadio().setSelected(true);
                owner.form.view.getBuyRadio().setSelected(false);
            } else {
                owner.form.view.getSellRadio().setSelected(false);
                owner.form.view.getBuyRadio().setSelected(true);
            }
            // Set before the exchange handler below is called.
            owner.form.firstLoad = true;
            
            // zaladowanie instrumentow
            owner.form.popupHandler.popupMenuWillBecomeInvisible(new PopupMenuEvent(owner.form.view.getExchangeCombo()));
            
            // Reads the filled form into the order before the price-type handler runs with the
            // result as its event source.
            owner.form.readViewIntoOrder();
            
            // ustawienie tryby wyznaczenia ceny
            owner.form.priceHandler.popupMenuWillBecomeInvisible(new PopupMenuEvent(result));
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
