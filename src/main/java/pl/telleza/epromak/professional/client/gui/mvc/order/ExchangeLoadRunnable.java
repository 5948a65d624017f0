/*
 * Carries the blocker, window and saved enabled states of a pending exchange change. When run, it
 * asks for that exchange's parameters with a callback that completes the change.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.util.List;

import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class ExchangeLoadRunnable implements Runnable {
    final ComponentBlocker utils;
    final OrderEntryView window;
    final List items;
    final ExchangePopupListener listener;

    ExchangeLoadRunnable(final ExchangePopupListener listener, 
            final ComponentBlocker utils, final OrderEntryView window, final List items) {
        this.listener = listener;
        this.utils = utils;
        this.window = window;
        this.items = items;
    }
    
    @Override
    public void run() {
        // Reads the exchange from the controller at run time, so it loads whichever exchange is
        // set then.
        StockExchangeUtils.loadExchangeParams(listener.owner.exchange.getIdentyfikatorGieldy(),
                new ExchangeLoadCallback(this));
    }
}
