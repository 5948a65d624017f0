/*
 * Receives the result of an order submit RPC. Both the confirmation and any failure go to
 * runnables queued on the event thread. id is the order id that SubmitConfirmRunnable puts on the
 * fresh order DTO after a success.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspModZlecDTO;

class OrderSubmitCallback implements AsyncCallback {
    final Integer id;
    final OrderEntryController controller;

    OrderSubmitCallback(OrderEntryController controller, Integer id) {
        this.controller = controller;
        this.id = id;
    }

    public void onSubmitted(PotwDyspModZlecDTO aRowItem) {
        SwingUtilities.invokeLater(new SubmitConfirmRunnable(this, aRowItem));
    }

    public void onFailure(Throwable caught) {
        caught.printStackTrace();
        SwingUtilities.invokeLater(new SubmitErrorRunnable(this, caught));
    }

    @Override
    public void onSuccess(Object o) {
        onSubmitted((PotwDyspModZlecDTO) o);
    }
}
