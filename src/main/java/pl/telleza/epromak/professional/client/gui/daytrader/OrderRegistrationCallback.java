/*
 * Receives the outcome of the asynchronous order-registration call and moves each outcome onto the
 * Swing event thread. Success becomes an OrderConfirmRunnable and failure an OrderErrorRunnable,
 * and both hold this callback so they can reach the presenter through thread.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;

class OrderRegistrationCallback implements AsyncCallback {

        final OrderRegistrationThread thread;

        OrderRegistrationCallback(OrderRegistrationThread thread) {
            super();
            this.thread = thread;
        }

        public void handleResult(PotwDyspZlecDTO result) {
            SwingUtilities.invokeLater(new OrderConfirmRunnable(this, result));
        }

        public void onFailure(Throwable caught) {
            SwingUtilities.invokeLater(new OrderErrorRunnable(this, caught));
        }

        @Override
        public void onSuccess(Object result) {
            // The raw result is cast to PotwDyspZlecDTO; a result of any other type throws
            // ClassCastException before anything is queued.
            handleResult((PotwDyspZlecDTO) result);

        }

    }
