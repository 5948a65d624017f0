/*
 * Receives the result of an order modify RPC and does no work on the calling thread. Both the
 * returned order and any failure are passed to runnables queued on the event thread, and those
 * runnables update the controller and view or report the error.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.dyspozycje.zlecenie.ZlecenieDyspozycjaZWaloremDTO;

class OrderModifyCallback implements AsyncCallback {
    final int repeatCount;
    final OrderEntryController controller;

    OrderModifyCallback(OrderEntryController controller, int repeatCount) {
        this.controller = controller;
        this.repeatCount = repeatCount;
    }

    public void onOrderModified(final ZlecenieDyspozycjaZWaloremDTO aRowItem) {
        SwingUtilities.invokeLater(new OrderModifyRunnable(this, aRowItem));
    }

    public void onFailure(Throwable caught) {
        caught.printStackTrace();
        SwingUtilities.invokeLater(new OrderModifyErrorRunnable(this, caught));
    }

    @Override
    public void onSuccess(Object o) {
        onOrderModified((ZlecenieDyspozycjaZWaloremDTO) o);
    }
}
