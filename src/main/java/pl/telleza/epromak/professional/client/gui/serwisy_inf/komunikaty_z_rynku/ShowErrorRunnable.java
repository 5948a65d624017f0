/*
 * Wraps a message so that AttachmentLinkListener.showError can post the error dialog to the Swing
 * event thread through invokeLater.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

class ShowErrorRunnable implements Runnable {

    final String message;

    final AttachmentLinkListener listener;

    ShowErrorRunnable(AttachmentLinkListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // The stored listener is never consulted; only the text is shown.
        ViewHelper.showError(message, null);
    }

}
