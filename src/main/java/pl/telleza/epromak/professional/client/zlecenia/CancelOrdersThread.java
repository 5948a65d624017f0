/*
 * Runs the anulujZlecenia call of ServiceLocator.dyspozycjeServiceFacade on a thread of its own
 * for the order ids in orders. It hands that call an OrderAttributesCallback built on this thread,
 * which also carries the menu that started it.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.util.List;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;

class CancelOrdersThread extends Thread {

    final List orders;
    final OrderPopupMenu menu;

    CancelOrdersThread(OrderPopupMenu menu, List orders) {
        super();
        this.menu = menu;
        this.orders = orders;
    }

    @Override
    public void run() {
        ServiceLocator.dyspozycjeServiceFacade.anulujZlecenia(orders, new OrderAttributesCallback(this));
    }
}
