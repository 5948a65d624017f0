/*
 * Reports a failed submit on the event thread. The controller handles session date errors, and for
 * business errors a dialog shows the message1 text followed by the error's own text.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Component;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessSessionDateException;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;

class SubmitErrorRunnable implements Runnable {
    final Throwable error;
    final OrderSubmitCallback parent;

    SubmitErrorRunnable(OrderSubmitCallback parent, Throwable caught) {
        this.parent = parent;
        this.error = caught;
    }

    @Override
    public void run() {
        // A session date error is handled first. If it is also an RPCBusinessException, the
        // message dialog follows. The submit button is re-enabled for every error.
        if (error instanceof RPCBusinessSessionDateException) {
            RPCBusinessSessionDateException e = (RPCBusinessSessionDateException) error;
            // The controller receives the typed exception rather than the plain Throwable.
            parent.controller.onBusinessSessionDateError(e);
        }
        if (error instanceof RPCBusinessException) {
            // An error of any other type shows no dialog at all.
            Dialogs.showMessage((Component) parent.controller.view,
                    I18n.getMessage("EpmZlecenieController.message1") + error.getLocalizedMessage(), I18n.getMessage("EpmZlecenieController.error"),
                    0);
        }
        parent.controller.view.getSubmitButton().setEnabled(true);
    }
}
