/*
 * Fills the order view on the event thread from the controller's order DTO and the exchange scope
 * of its selected security, both set by OrderLoadCallback before this runnable was queued.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class OrderLoadRunnable implements Runnable {
    final OrderLoadCallback parent;

    OrderLoadRunnable(OrderLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.controller.applyOrderToView(parent.controller.orderDto,
                StockExchangeUtils.getRnzScope(parent.controller.selectedPaper.getWalor().getGielda()));
    }
}
