/*
 * Sends the presenter's current orderDraft to the order service from a separate thread. It passes
 * a new OrderRegistrationCallback that carries this thread, so the outcome returns to the same
 * presenter.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;

class OrderRegistrationThread extends Thread {
        final DayTraderPresenter presenter;

        OrderRegistrationThread(DayTraderPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void run() {
            ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(presenter.orderDraft,
                new OrderRegistrationCallback(this));
        }

    }
