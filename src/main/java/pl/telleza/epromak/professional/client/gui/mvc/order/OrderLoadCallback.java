/*
 * Receives the result of an order load RPC. On success it stores the order DTO and its security on
 * the controller, then queues the exchange selection and the view refresh on the event thread. On
 * failure it queues OrderLoadErrorRunnable.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.dyspozycje.zlecenie.ZlecenieDyspozycjaZWaloremDTO;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class OrderLoadCallback implements AsyncCallback {
    /**
     * Attempt number that OrderLoadErrorRunnable puts into its error message.
     */
    final int repeatCount;
    final OrderEntryController controller;

    OrderLoadCallback(OrderEntryController controller, int repeatCount) {
        this.controller = controller;
        this.repeatCount = repeatCount;
    }

    public void onOrderLoaded(ZlecenieDyspozycjaZWaloremDTO aRowItem) {
        // Controller state is set directly in this callback, which runs on the RPC thread. The
        // exchange combo and applyOrderToView are deferred to the event thread.
        controller.currencyInitialized = true;
        controller.orderDto = aRowItem.getZlecenieDyspozycjaDTO();
        controller.selectedPaper = aRowItem.getWalorDTO();
        controller.applyDecimalPrecision();

        // invokeLater runs runnables in the order they are queued, so the exchange is selected
        // before OrderLoadRunnable fills the view.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controller.view.getExchangeCombo().setSelectedItem(StockExchangeUtils.createExchangeDto(aRowItem.getZlecenieDyspozycjaDTO().getGielda()));
            }
        });
        SwingUtilities.invokeLater(new OrderLoadRunnable(this));
    }

    public void onFailure(Throwable caught) {
        caught.printStackTrace();
        SwingUtilities.invokeLater(new OrderLoadErrorRunnable(this, caught));
    }

    @Override
    public void onSuccess(Object o) {
        onOrderLoaded((ZlecenieDyspozycjaZWaloremDTO) o);
    }
}
