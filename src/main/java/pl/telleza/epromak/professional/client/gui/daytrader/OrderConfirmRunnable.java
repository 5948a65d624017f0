/*
 * Runs on the Swing event thread after an order registration succeeds, reaching the presenter
 * through callback and thread. It turns trading back on and decides whether to show an
 * OrderConfirmationDialog for the returned confirmation.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.professional.client.gui.OrderConfirmationDialog;

class OrderConfirmRunnable implements Runnable {
        final PotwDyspZlecDTO result;

        final OrderRegistrationCallback callback;

        OrderConfirmRunnable(OrderRegistrationCallback callback, PotwDyspZlecDTO result) {
            super();
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            this.callback.thread.presenter.view.setTradeEnabled(true);

            // The buy/sell buttons are not simply enabled; they take the presenter's sellAllowed
            // flag.
            this.callback.thread.presenter.view.setBuySellEnabled(this.callback.thread.presenter.sellAllowed);

            // Outside embedded mode the dialog appears only when the selected account's
            // confirmation settings ask for it after sending. Because of short-circuiting, that
            // account chain is read only when not embedded. In embedded mode the dialog always
            // appears.
            if (!this.callback.thread.presenter.embedded && this.callback.thread.presenter.clientContext.getContext().getUserContext().getWybranyRachunek()
                    .getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen().getPotwPoWyslaniuDysp()) {

                new OrderConfirmationDialog(this.result);

            } else {
                if (this.callback.thread.presenter.embedded) {
                    new OrderConfirmationDialog(this.result);
                }
            }
        }
    }
