/*
 * A Runnable queued by the controller's confirm handler on the Swing event queue; when run, it
 * passes the built result to the controller's parent callback through onResult.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback.CalculatorResult;

class InvokeOrderTask implements Runnable {
    final CalculatorResult order;
    final InstrumentSelectionController controller;

    InvokeOrderTask(InstrumentSelectionController controller, CalculatorResult order) {
        this.controller = controller;
        this.order = order;
    }

    @Override
    public void run() {
        controller.parent.onResult(this.order);
    }
}
