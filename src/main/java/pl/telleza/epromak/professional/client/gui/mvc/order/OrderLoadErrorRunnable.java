/*
 * Handles a failed order load on the event thread. A business error is shown in a dialog that
 * includes the attempt number, and any other error shows nothing.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Component;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;

class OrderLoadErrorRunnable implements Runnable {
    final Throwable error;
    final OrderLoadCallback parent;

    OrderLoadErrorRunnable(OrderLoadCallback parent, Throwable caught) {
        this.parent = parent;
        this.error = caught;
    }

    @Override
    public void run() {
        if (error instanceof RPCBusinessException) {
            Dialogs.showMessage((Component) parent.controller.view, I18n.getMessage("EpmZlecenieController.repeat") + parent.repeatCount + "]: " + error.getLocalizedMessage(),
                    I18n.getMessage("EpmZlecenieController.error"), 0);
        }
        // Outside the check, so the view is re-enabled after every kind of failure.
        parent.controller.view.setEnabled(true);
    }
}
